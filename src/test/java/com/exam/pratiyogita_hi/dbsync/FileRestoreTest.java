package com.exam.pratiyogita_hi.dbsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.ExamFixtures;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.SQLiteDataManager;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.TestSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** The restore screen downloads the offline database and puts it in place of the app's. */
@RunWith(RobolectricTestRunner.class)
public class FileRestoreTest {
    /** Where the restore screen's fixed download address is sent; read on every connection. */
    private static final String ROUTE_PROPERTY = "pratiyogita.test.restore.url";

    static {
        try {
            // Only the Drive host is routed; a JVM takes one factory, so a second set is skipped.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String target = System.getProperty(ROUTE_PROPERTY);
                    // With no property set, or for any other https host, the connection fails with
                    // IOException instead of reaching the network.
                    if (target == null || !"drive.google.com".equals(url.getHost())) {
                        throw new IOException("no route in tests for " + url);
                    }
                    return new URL(target).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier load of this class; it reads the same property.
        }
    }

    /**
     * Supplies the port, the served files, the reply counter the tests wait on, and the switch to
     * offline.
     */
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Uses the same application context as the activity, so it reads the database that a restore
     * replaces.
     */
    private final TestsetManager testsets = new TestsetManager(application);

    @Before
    public void routeDownloadAndStoreOneTestSet() {
        // The port belongs to this rule instance, so the route is set again before each test.
        System.setProperty(ROUTE_PROPERTY, "http://127.0.0.1:" + backend.port() + "/offlinedb/v1/download");
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Category 2 starts with one row. The failure test expects that count of 1 to survive
        // every failed restore.
        TestSet testSet = new TestSet();
        testSet.setCategoryid(2);
        testSet.setTestid(1);
        testSet.setTitle("पुराना सेट");
        testsets.insertTestSets(Collections.singletonList(testSet));
    }

    @After
    public void clearRoute() {
        System.clearProperty(ROUTE_PROPERTY);
    }

    private FileRestoreActivity restore() {
        FileRestoreActivity activity = Robolectric.buildActivity(FileRestoreActivity.class).setup().get();
        // Drains work posted during setup, so the button is laid out and wired before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // Starts the download; callers then wait on awaitReplies before they read the result.
        activity.findViewById(R.id.btnProgressBar).performClick();
        return activity;
    }

    @Test
    public void restoreReplacesTheDatabaseWithTheDownloadedOne() throws Exception {
        // Builds the replacement with the app's own helper at version 4, so its testsets table has
        // the schema the app expects. It gets another name so the live database is untouched.
        SQLiteDataManager replacement = new SQLiteDataManager(application, "replacement.sqlite", null, 4);
        SQLiteDatabase db = replacement.getWritableDatabase();
        // Worked rows: three sets in category 2 and two in category 5.
        int[][] sets = {{2, 1}, {2, 2}, {2, 3}, {5, 1}, {5, 2}};
        for (int[] set : sets) {
            db.execSQL("INSERT INTO testsets (categoryid, testid, title) VALUES (?, ?, ?)",
                    new Object[]{set[0], set[1], "नया सेट " + set[1]});
        }
        // Closes first so the file on disk is complete before it is copied to the served path.
        replacement.close();
        Files.copy(application.getDatabasePath("replacement.sqlite").toPath(), backend.file("HindiV4.sqlite").toPath());

        FileRestoreActivity activity = restore();
        backend.awaitReplies(1);
        assertEquals("Database Restored Successfully !!!", ExamFixtures.snackbarText(activity));
        assertEquals(3, testsets.getTestSetCount(2));
        // Category 5 exists only in the downloaded file, so a count of 2 shows the manager now
        // reads the downloaded rows.
        assertEquals(2, testsets.getTestSetCount(5));
    }

    @Test
    public void aFailedDownloadOrNoConnectionKeepsTheDatabaseAndSaysSo() throws Exception {
        // Nothing has been served under HindiV4.sqlite yet, so this first download ends with the
        // failure message.
        FileRestoreActivity failed = restore();
        backend.awaitReplies(1);
        assertEquals("Database Not Restored. Please Try Again!!!", ExamFixtures.snackbarText(failed));

        // The download arrives but can't be written to the cache folder.
        Files.write(backend.file("HindiV4.sqlite").toPath(), new byte[]{1, 2, 3});
        File blocked = new File(application.getCacheDir(), "tempeng.tmp");
        // mkdirs turns that cache path into a directory, so writing the downloaded bytes to that
        // name fails.
        blocked.mkdirs();
        FileRestoreActivity unwritable = restore();
        backend.awaitReplies(2);
        assertEquals("Database Not Restored. Please Try Again!!!", ExamFixtures.snackbarText(unwritable));
        // The progress dialog is dismissed on this failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A download that is no zip, such as a web page, restores nothing.
        blocked.delete();
        Files.write(blocked.toPath(), "<html>Sign in</html>".getBytes(StandardCharsets.UTF_8));
        FileRestoreFragment fragment = (FileRestoreFragment) unwritable.getSupportFragmentManager()
                .findFragmentById(R.id.restore_fragment);
        // Calls the fragment directly with a local path, which skips the download and feeds the
        // HTML bytes straight to the restore step.
        fragment.RestoreDatabase(blocked.getPath());
        assertEquals("Database Not Restored. Please Try Again!!!", ExamFixtures.snackbarText(unwritable));
        // The 1 is the row stored in setup, still there after three failed restores.
        assertEquals(1, testsets.getTestSetCount(2));

        BackendStandIn.offline();
        assertEquals("Please check your internet connection", ExamFixtures.snackbarText(restore()));
        assertEquals(1, testsets.getTestSetCount(2));
    }
}
