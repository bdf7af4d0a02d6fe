package com.exam.pratiyogita_hi.model;

/**
 * One tile of a grid: the menu id its click handler switches on, its title, icon and count.
 */
public class GridItemModel {
    private final int menuId;
    private final String menuTitle;
    private final int menuImageId;
    private final int menuItemCount;

    public GridItemModel(int menuId, String menuTitle, int menuImageId, int menuItemCount) {
        this.menuId = menuId;
        this.menuTitle = menuTitle;
        this.menuImageId = menuImageId;
        this.menuItemCount = menuItemCount;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuImageId() {
        return menuImageId;
    }

    public int getMenuItemCount() {
        return menuItemCount;
    }
}
