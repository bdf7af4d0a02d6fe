package com.exam.pratiyogita_hi.dayspecial;

/**
 * One entry of the day special, read with Gson from the backend's reply or today's cached copy.
 */
public class DaySpecial {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
