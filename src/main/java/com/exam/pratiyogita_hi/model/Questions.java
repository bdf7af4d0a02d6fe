package com.exam.pratiyogita_hi.model;

/**
 * One question of a test set. Question ids run 1..N inside a test; options and the correct option
 * are numbered 1 to 4. userOption is filled in for the answer key (0 = not answered). The field
 * names are also the JSON names of the backend's test-set sync.
 */
public class Questions {
    private int categoryid;
    private int testid;
    private long questionid;
    private String questionlang1;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private int correctOption;
    private String hint;
    private int userOption;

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

    public long getQuestionid() {
        return questionid;
    }

    public void setQuestionid(long questionid) {
        this.questionid = questionid;
    }

    public String getQuestionlang1() {
        return questionlang1;
    }

    public void setQuestionlang1(String questionlang1) {
        this.questionlang1 = questionlang1;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public int getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(int correctOption) {
        this.correctOption = correctOption;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getUserOption() {
        return userOption;
    }

    public void setUserOption(int userOption) {
        this.userOption = userOption;
    }
}
