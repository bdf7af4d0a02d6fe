/*
 * Adds a question to the favourites table with its category, test and question id and its
 * first-language text, opening and closing a fresh SQLiteDataManager on each call.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.exam.pratiyogita_hi.model.Questions;

/**
 * The user's favourite questions.
 */
public class FavouriteQuestionsManager {
    private final Context mContext;

    public FavouriteQuestionsManager(Context context) {
        mContext = context;
    }

    /**
     * True when the question was stored, false when it was already a favourite.
     */
    public boolean insertFavouriteQuestion(Questions question) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            ContentValues values = new ContentValues();
            values.put("categoryid", question.getCategoryid());
            values.put("testid", question.getTestid());
            values.put("questionid", question.getQuestionid());
            values.put("question", question.getQuestionlang1());
            // CONFLICT_IGNORE makes the insert return -1 when the (categoryid, testid, questionid)
            // key already exists. Adding the same question twice therefore keeps the first row and
            // yields false.
            return helper.getWritableDatabase().insertWithOnConflict("favourites", null, values,
                    SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } finally {
            helper.close();
        }
    }
}
