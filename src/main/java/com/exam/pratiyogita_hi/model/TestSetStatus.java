package com.exam.pratiyogita_hi.model;

/**
 * The state of one question in a test: the correct option, the user's answer (0 = none) and the
 * status (0 not answered, 1 answered, 2 marked for review).
 */
public class TestSetStatus {
    private int testID;
    private int catID;
    private int questionID;
    private int correctOption;
    private int userAnswer;
    private int status;

    public TestSetStatus(int testID, int catID, int questionID, int correctOption) {
        this.testID = testID;
        this.catID = catID;
        this.questionID = questionID;
        this.correctOption = correctOption;
    }

    public int getTestID() {
        return testID;
    }

    public int getCatID() {
        return catID;
    }

    public int getQuestionID() {
        return questionID;
    }

    public int getCorrectOption() {
        return correctOption;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
