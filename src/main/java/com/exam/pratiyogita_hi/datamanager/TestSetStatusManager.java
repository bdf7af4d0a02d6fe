/*
 * Stores one teststatus row per answered question, keyed by category, test and question id,
 * holding the correct option, the user's answer and a status code. Callers read a row with
 * getTestSetStatus or Exists, then call insertTestStatus for a new row or updateTestStatus for an
 * existing one. The count helpers tally right and wrong answers across a test. Each method opens
 * and closes its own helper.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.exam.pratiyogita_hi.model.TestSetStatus;

/**
 * The state of each answered question of a test.
 */
public class TestSetStatusManager {
    private final Context mContext;

    public TestSetStatusManager(Context context) {
        mContext = context;
    }

    /**
     * The question's status row, or null when there is none.
     */
    public TestSetStatus getTestSetStatus(int catID, int testID, int questionID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT correctoption, useranswer, status FROM teststatus"
                        + " WHERE categoryid = ? AND testid = ? AND questionid = ?",
                args(catID, testID, questionID))) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The TestSetStatus constructor takes the test id before the category id, the reverse
            // of this method's parameters.
            TestSetStatus status = new TestSetStatus(testID, catID, questionID, cursor.getInt(0));
            status.setUserAnswer(cursor.getInt(1));
            status.setStatus(cursor.getInt(2));
            return status;
        } finally {
            helper.close();
        }
    }

    public boolean Exists(int catID, int testID, int questionID) {
        // Runs a full status read just to find out whether the row is there.
        return getTestSetStatus(catID, testID, questionID) != null;
    }

    public void insertTestStatus(TestSetStatus status) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            // values() supplies the three state columns; the key columns are added only here
            // because updateTestStatus selects its row by them instead.
            ContentValues values = values(status);
            values.put("categoryid", status.getCatID());
            values.put("testid", status.getTestID());
            values.put("questionid", status.getQuestionID());
            // Meant for a question with no row yet: the primary key rejects a second row with the
            // same key, and the return value of insert is not checked.
            helper.getWritableDatabase().insert("teststatus", null, values);
        } finally {
            helper.close();
        }
    }

    public void updateTestStatus(TestSetStatus status) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            helper.getWritableDatabase().update("teststatus", values(status),
                    "categoryid = ? AND testid = ? AND questionid = ?",
                    args(status.getCatID(), status.getTestID(), status.getQuestionID()));
        } finally {
            helper.close();
        }
    }

    /**
     * Questions answered with the correct option.
     */
    public int getCorrectQuestion(int catID, int testID) {
        // With answers 2, 3 and 0 against correct options 2, 1 and 4, this counts 1 and
        // getInCorrectQuestion also counts 1; count skips the 0.
        return count(catID, testID, "useranswer = correctoption");
    }

    /**
     * Questions answered with another option than the correct one.
     */
    public int getInCorrectQuestion(int catID, int testID) {
        return count(catID, testID, "useranswer <> correctoption");
    }

    private int count(int catID, int testID, String condition) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM teststatus WHERE categoryid = ? AND testid = ? AND useranswer <> 0 AND "
                        + condition, new String[]{Integer.toString(catID), Integer.toString(testID)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }

    /**
     * Builds only the state columns shared by insert and update.
     */
    private static ContentValues values(TestSetStatus status) {
        ContentValues values = new ContentValues();
        values.put("correctoption", status.getCorrectOption());
        values.put("useranswer", status.getUserAnswer());
        values.put("status", status.getStatus());
        return values;
    }

    private static String[] args(int catID, int testID, int questionID) {
        return new String[]{Integer.toString(catID), Integer.toString(testID), Integer.toString(questionID)};
    }
}
