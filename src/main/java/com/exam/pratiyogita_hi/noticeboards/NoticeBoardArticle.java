package com.exam.pratiyogita_hi.noticeboards;

/**
 * A notice or list article from the backend (read with Gson) or the database. webUrl is an http
 * link or the name of an activity class to open.
 */
public class NoticeBoardArticle {
    private int id;
    private String title;
    private String decription;
    private String webUrl;
    private boolean isShown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setIsShown(boolean isShown) {
        this.isShown = isShown;
    }
}
