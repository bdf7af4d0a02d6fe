/*
 * Reads and writes the questions table, keyed by category, test and question id. The public
 * methods open and close their own SQLiteDataManager. The static overloads take a database the
 * caller already has open, so TestSetResultManager and TestsetManager can reuse them inside their
 * own connection or transaction. getQuestionHint is built on getSingleQuestion.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.exam.pratiyogita_hi.model.Questions;

/**
 * Questions of the offline database. Question ids run 1..N inside a test.
 */
public class QuestionsManager {
    private final Context mContext;

    public QuestionsManager(Context context) {
        mContext = context;
    }

    /**
     * Opens a helper only to delegate to the static overload, then closes it.
     */
    public int getTotalQuestion(int catID, int testID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            return getTotalQuestion(helper.getReadableDatabase(), catID, testID);
        } finally {
            helper.close();
        }
    }

    static int getTotalQuestion(SQLiteDatabase db, int catID, int testID) {
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check; a test with no
        // stored questions gives 0.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM questions WHERE categoryid = ? AND testid = ?",
                new String[]{Integer.toString(catID), Integer.toString(testID)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * The question, or null when the test has no question with that id.
     */
    public Questions getSingleQuestion(int catID, int testID, int questionID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT questionid, question, option1, option2, option3, option4, correctoption, hint"
                        + " FROM questions WHERE categoryid = ? AND testid = ? AND questionid = ?",
                new String[]{Integer.toString(catID), Integer.toString(testID), Integer.toString(questionID)})) {
            // No row means no such question, e.g. asking for question 11 of a test stored with 10
            // questions.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Questions question = new Questions();
            // Category and test come from the arguments because the query does not select them.
            question.setCategoryid(catID);
            question.setTestid(testID);
            question.setQuestionid(cursor.getLong(0));
            question.setQuestionlang1(cursor.getString(1));
            question.setOption1(cursor.getString(2));
            question.setOption2(cursor.getString(3));
            question.setOption3(cursor.getString(4));
            question.setOption4(cursor.getString(5));
            question.setCorrectOption(cursor.getInt(6));
            question.setHint(cursor.getString(7));
            return question;
        } finally {
            helper.close();
        }
    }

    /**
     * The question's hint, or null when it has none.
     */
    public String getQuestionHint(int catID, int testID, int questionID) {
        Questions question = getSingleQuestion(catID, testID, questionID);
        // Blank hints such as "   " count as absent, so callers only need a null check.
        if (question == null || question.getHint() == null || question.getHint().trim().isEmpty()) {
            return null;
        }
        return question.getHint();
    }

    /**
     * Writes on the caller's database, e.g. inside TestsetManager's transaction, and leaves db
     * open.
     */
    static void insertQuestion(SQLiteDatabase db, int catID, int testID, Questions question) {
        ContentValues values = new ContentValues();
        values.put("categoryid", catID);
        values.put("testid", testID);
        values.put("questionid", question.getQuestionid());
        values.put("question", question.getQuestionlang1());
        values.put("option1", question.getOption1());
        values.put("option2", question.getOption2());
        values.put("option3", question.getOption3());
        values.put("option4", question.getOption4());
        values.put("correctoption", question.getCorrectOption());
        values.put("hint", question.getHint());
        // CONFLICT_REPLACE means inserting an existing key replaces the whole row with these
        // values.
        db.insertWithOnConflict("questions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
