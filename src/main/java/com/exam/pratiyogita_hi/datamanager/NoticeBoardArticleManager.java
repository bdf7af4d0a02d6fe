/*
 * Caches notices in the notices table and reads them back. manageArticle upserts by notice id: it
 * updates first and inserts if no row changed. updateIsShwon marks one notice as shown, and
 * getAllArticle maps every row back into NoticeBoardArticle objects. Each call opens its own
 * SQLiteDataManager and closes it in finally.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.exam.pratiyogita_hi.noticeboards.NoticeBoardArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices fetched from the backend.
 */
public class NoticeBoardArticleManager {
    private final Context mContext;

    public NoticeBoardArticleManager(Context context) {
        mContext = context;
    }

    /**
     * Inserts a new notice (returns 1) or updates a known one (returns 0), keeping its shown flag.
     */
    public int manageArticle(NoticeBoardArticle article) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("title", article.getTitle());
            values.put("decription", article.getDecription());
            values.put("weburl", article.getWebUrl());
            String[] id = {Integer.toString(article.getId())};
            // The update runs before isshown is put into values, so a notice already marked shown
            // stays shown. An affected-row count of 0 means the id is new.
            if (db.update("notices", values, "id = ?", id) > 0) {
                return 0;
            }
            // id and isshown are added only on the insert path, and isshown comes from the
            // incoming article.
            values.put("id", article.getId());
            values.put("isshown", article.isShown() ? 1 : 0);
            db.insert("notices", null, values);
            return 1;
        } finally {
            helper.close();
        }
    }

    /**
     * Sets isshown to 1 for that id; an unknown id matches no row and changes nothing.
     */
    public void updateIsShwon(int id) {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        try {
            ContentValues values = new ContentValues();
            values.put("isshown", 1);
            helper.getWritableDatabase().update("notices", values, "id = ?", new String[]{Integer.toString(id)});
        } finally {
            helper.close();
        }
    }

    /**
     * Every stored notice, newest first.
     */
    public List<NoticeBoardArticle> getAllArticle() {
        SQLiteDataManager helper = SQLiteDataManager.open(mContext);
        List<NoticeBoardArticle> articles = new ArrayList<>();
        // try-with-resources closes the cursor before the finally block closes the helper.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT id, title, decription, weburl, isshown FROM notices ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                NoticeBoardArticle article = new NoticeBoardArticle();
                article.setId(cursor.getInt(0));
                article.setTitle(cursor.getString(1));
                article.setDecription(cursor.getString(2));
                article.setWebUrl(cursor.getString(3));
                // Any stored value other than 1 reads as not shown.
                article.setIsShown(cursor.getInt(4) == 1);
                articles.add(article);
            }
        } finally {
            helper.close();
        }
        return articles;
    }
}
