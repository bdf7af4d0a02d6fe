/*
 * Holds the stored progress of one test, used to tell whether a test was started and how far it
 * got. Only the current question id can change after construction; category, test and question
 * count stay as built.
 */
package com.exam.pratiyogita_hi.model;

/**
 * The progress row of one test: the current question id (0 = never opened) and the question count.
 */
public class TestSetResult {
    private int categoryID;
    private int testID;
    private int currentQuestionID;
    private int totalQuestions;

    public TestSetResult(int categoryID, int testID, int currentQuestionID, int totalQuestions) {
        this.categoryID = categoryID;
        this.testID = testID;
        this.currentQuestionID = currentQuestionID;
        this.totalQuestions = totalQuestions;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public int getTestID() {
        return testID;
    }

    public int getCurrentQuestionID() {
        return currentQuestionID;
    }

    public void setCurrentQuestionID(int currentQuestionID) {
        this.currentQuestionID = currentQuestionID;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }
}
