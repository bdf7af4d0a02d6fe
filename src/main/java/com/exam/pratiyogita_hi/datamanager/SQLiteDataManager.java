/*
 * Wraps SQLiteOpenHelper around the app's single database file. open builds the short-lived helper
 * each manager method uses, and onCreate creates the six tables when the database is first opened.
 * createDatabaseFromFile closes this helper's connection and streams a plain or zipped database
 * file over the database path. It then deletes SQLite's journal side files so the next open sees
 * only the copied file.
 */
package com.exam.pratiyogita_hi.datamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.exam.pratiyogita_hi.utils.ziputils.ZipIOUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Opens the app's offline database, creates its schema on first use, and can replace the whole
 * database file with a downloaded one.
 */
public class SQLiteDataManager extends SQLiteOpenHelper {
    private static final String TAG = SQLiteDataManager.class.getSimpleName();

    /**
     * Name of the file in the app's database directory; createDatabaseFromFile writes over this
     * same path.
     */
    public static final String DATABASE_NAME = "HindiV4.sqlite";
    public static final int DATABASE_VERSION = 4;

    private final Context mContext;
    private final String mName;

    public SQLiteDataManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
        mName = name;
    }

    /**
     * The helper every manager uses.
     */
    static SQLiteDataManager open(Context context) {
        // Builds a new helper on each call; callers close it in finally, so no connection outlives
        // a single manager method.
        return new SQLiteDataManager(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary keys make each (category, test) or (category, test, question)
        // unique. The managers' CONFLICT_IGNORE and CONFLICT_REPLACE inserts depend on these keys.
        db.execSQL("CREATE TABLE testsets (categoryid INTEGER, testid INTEGER, title TEXT,"
                + " PRIMARY KEY (categoryid, testid))");
        db.execSQL("CREATE TABLE questions (categoryid INTEGER, testid INTEGER, questionid INTEGER,"
                + " question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT,"
                + " correctoption INTEGER, hint TEXT, PRIMARY KEY (categoryid, testid, questionid))");
        db.execSQL("CREATE TABLE testresult (categoryid INTEGER, testid INTEGER,"
                + " currentquestionid INTEGER, totalquestions INTEGER, PRIMARY KEY (categoryid, testid))");
        db.execSQL("CREATE TABLE teststatus (categoryid INTEGER, testid INTEGER, questionid INTEGER,"
                + " correctoption INTEGER, useranswer INTEGER, status INTEGER,"
                + " PRIMARY KEY (categoryid, testid, questionid))");
        db.execSQL("CREATE TABLE favourites (categoryid INTEGER, testid INTEGER, questionid INTEGER,"
                + " question TEXT, PRIMARY KEY (categoryid, testid, questionid))");
        // id INTEGER PRIMARY KEY makes id the rowid alias, so each notice is keyed by its article
        // id.
        db.execSQL("CREATE TABLE notices (id INTEGER PRIMARY KEY, title TEXT, decription TEXT,"
                + " weburl TEXT, isshown INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the file at path over the app's database. With isZip the file is a zip whose first
     * entry is the database. Returns false when nothing was written, or the copy failed.
     */
    public boolean createDatabaseFromFile(boolean isZip, String path) {
        // Closes this helper's open connection before the file underneath it is replaced.
        close();
        File database = mContext.getDatabasePath(mName);
        // mkdirs covers the case where the databases directory does not exist yet.
        database.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(path);
            if (isZip) {
                ZipInputStream entry = ZipIOUtility.getFileFromZip(in);
                // A null entry is treated as an empty archive: the file stream is closed and false
                // is returned.
                if (entry == null) {
                    in.close();
                    Log.e(TAG, "Empty archive: " + path);
                    return false;
                }
                in = entry;
            }
            // The database file is opened for writing only after the archive check, so an empty
            // archive leaves the existing database untouched.
            ZipIOUtility.writeExtractedFileToDisk(in, new FileOutputStream(database));
            // Leftover journal, WAL or shared-memory files belong to the replaced database;
            // deleting them keeps SQLite from applying them to the new file.
            new File(database.getPath() + "-journal").delete();
            new File(database.getPath() + "-wal").delete();
            new File(database.getPath() + "-shm").delete();
            return true;
        } catch (IOException e) {
            // A missing file at path raises FileNotFoundException, which is an IOException, so it
            // also ends here with false.
            Log.e(TAG, "Database not restored: " + e);
            return false;
        }
    }
}
