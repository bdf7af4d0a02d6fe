/*
 * Reads and writes the testsets table and, when inserting, the questions of each new set. The
 * lookups count a category's sets, list them, or find its highest test id, each on a fresh helper.
 * insertTestSets runs all its writes in one transaction and calls QuestionsManager.insertQuestion
 * on the same database, so a set and its questions are committed together.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.exam.pratiyogita_hi.model.Questions;
import com.exam.pratiyogita_hi.model.TestSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Test sets of the offline database.
 */
public class TestsetManager {
    private final Context mContext;

    public TestsetManager(Context context) {
        mContext = context;
    }

    public int getTestSetCount(int catID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM testsets WHERE categoryid = ?", new String[]{Integer.toString(catID)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }

    /**
     * The test sets of a category in test order; category 0 gives the newest sets of every
     * category, newest first.
     */
    public List<TestSet> getTestSets(int catID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        List<TestSet> testSets = new ArrayList<>();
        // Category 0 takes sets from every category in reverse insertion order (rowid), capped at
        // 50 rows; any other id lists that category by ascending testid.
        String sql = catID == 0
                ? "SELECT categoryid, testid, title FROM testsets ORDER BY rowid DESC LIMIT 50"
                : "SELECT categoryid, testid, title FROM testsets WHERE categoryid = ? ORDER BY testid";
        // Category 0 binds no arguments because its query has no placeholder.
        String[] args = catID == 0 ? null : new String[]{Integer.toString(catID)};
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                TestSet testSet = new TestSet();
                testSet.setCategoryid(cursor.getInt(0));
                testSet.setTestid(cursor.getInt(1));
                testSet.setTitle(cursor.getString(2));
                testSets.add(testSet);
            }
        } finally {
            helper.close();
        }
        return testSets;
    }

    /**
     * The highest stored test id of a category, 0 when it has none.
     */
    public int getLastTestID(int catID) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT IFNULL(MAX(testid), 0) FROM testsets WHERE categoryid = ?", new String[]{Integer.toString(catID)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }

    /**
     * Stores the test sets with their questions; returns how many sets were new.
     */
    public int insertTestSets(List<TestSet> testSets) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        int added = 0;
        // One transaction covers the whole list, so an exception before setTransactionSuccessful
        // rolls back every set and question from this call.
        db.beginTransaction();
        try {
            for (TestSet testSet : testSets) {
                ContentValues values = new ContentValues();
                values.put("categoryid", testSet.getCategoryid());
                values.put("testid", testSet.getTestid());
                values.put("title", testSet.getTitle());
                // A set whose key already exists is skipped along with its questions, so its
                // stored questions stay as they are and it is not counted.
                if (db.insertWithOnConflict("testsets", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                    continue;
                }
                added++;
                if (testSet.getQuestions() != null) {
                    for (Questions question : testSet.getQuestions()) {
                        // Each question is stored under the set's category and test ids, not the
                        // ids inside the question object.
                        QuestionsManager.insertQuestion(db, testSet.getCategoryid(), testSet.getTestid(), question);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before close, so the commit or rollback happens on a still-open
            // connection.
            db.endTransaction();
            helper.close();
        }
        return added;
    }
}
