package com.exam.pratiyogita_hi.model;

import java.util.List;

/**
 * One test set of a category. The field names are also the JSON names of the backend's test-set
 * sync, which sends each set with its questions.
 */
public class TestSet {
    private int categoryid;
    private int testid;
    private String title;
    private List<Questions> questions;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public int getTestid() {
        return testid;
    }

    public void setTestid(int testid) {
        this.testid = testid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Questions> getQuestions() {
        return questions;
    }
}
