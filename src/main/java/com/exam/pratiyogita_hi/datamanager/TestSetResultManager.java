/*
 * Keeps one testresult row per (category, test), holding the current question and the question
 * count. getTestSetResult reads that row or creates it on first request, counting questions
 * through QuestionsManager on the same open database. updateTestSetResult writes a changed
 * TestSetResult back under its key.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.exam.pratiyogita_hi.model.TestSetResult;

/**
 * The progress row of each test.
 */
public class TestSetResultManager {
    private final Context mContext;

    public TestSetResultManager(Context context) {
        mContext = context;
    }

    /**
     * Never null: a test without a row gets a new one at question 0 with the test's question count.
     */
    public TestSetResult getTestSetResult(int catID, int testID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        // The database is opened writable because a missing row is inserted within the same call.
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {Integer.toString(catID), Integer.toString(testID)};
        try {
            try (Cursor cursor = db.rawQuery("SELECT currentquestionid, totalquestions FROM testresult"
                    + " WHERE categoryid = ? AND testid = ?", args)) {
                // A stored row wins, so totalquestions keeps its saved value even if the count in
                // questions differs now.
                if (cursor.moveToFirst()) {
                    return new TestSetResult(catID, testID, cursor.getInt(0), cursor.getInt(1));
                }
            }
            // A new test starts at question 0; e.g. a test with 25 stored questions gets (0, 25).
            TestSetResult result = new TestSetResult(catID, testID, 0,
                    QuestionsManager.getTotalQuestion(db, catID, testID));
            ContentValues values = new ContentValues();
            values.put("categoryid", catID);
            values.put("testid", testID);
            values.put("currentquestionid", 0);
            values.put("totalquestions", result.getTotalQuestions());
            db.insert("testresult", null, values);
            return result;
        } finally {
            helper.close();
        }
    }

    public void updateTestSetResult(TestSetResult result) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            ContentValues values = new ContentValues();
            values.put("currentquestionid", result.getCurrentQuestionID());
            values.put("totalquestions", result.getTotalQuestions());
            // Only updates: if no row exists yet for this key, nothing is written.
            helper.getWritableDatabase().update("testresult", values, "categoryid = ? AND testid = ?",
                    new String[]{Integer.toString(result.getCategoryID()), Integer.toString(result.getTestID())});
        } finally {
            helper.close();
        }
    }
}
