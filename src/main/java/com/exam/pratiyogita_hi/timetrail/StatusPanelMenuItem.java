package com.exam.pratiyogita_hi.timetrail;

/**
 * One cell of the question status panel: the status icon and the question label.
 */
public class StatusPanelMenuItem {
    private final int itemImageResource;
    private final String itemText;

    public StatusPanelMenuItem(int itemImageResource, String itemText) {
        this.itemImageResource = itemImageResource;
        this.itemText = itemText;
    }

    public int getItemImageResource() {
        return itemImageResource;
    }

    public String getItemText() {
        return itemText;
    }
}
