/*
 * Checks the day-special screen against the backend rule and a cache file kept per day. A
 * successful fetch shows today's entry and writes it to the cache. Offline, failed or empty
 * fetches fall back to the cache, and the floating button fetches again. A download cut short by
 * closing the screen writes nothing. One test stops and restarts the shared Volley request queue
 * to hold a request pending.
 */
package com.exam.pratiyogita_hi.dayspecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.ExamFixtures;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.utils.FileIOUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Today's day special from the backend, cached per day, the cache used offline or on failure. */
@RunWith(RobolectricTestRunner.class)
public class DaySpecialTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance; both the cache name and today's backend entry come from it.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * The name is the day, then the month made 1-based because Calendar.MONTH counts from 0, so
     * day 5 of month index 2 gives "5_3".
     */
    private final String cacheFile = today.get(Calendar.DATE) + "_" + (today.get(Calendar.MONTH) + 1);

    private DaySpecialActivity open() {
        Intent intent = new Intent(context, DaySpecialActivity.class).putExtra("Title", "आज का दिन");
        DaySpecialActivity activity = Robolectric.buildActivity(DaySpecialActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a single entry whose monthid and dayid are today's, built the same 1-based way, so
     * the backend holds an entry for today.
     */
    private void writeTodays(String title, String description) throws Exception {
        backend.write("dayspecial.json", "[{'monthid':" + (today.get(Calendar.MONTH) + 1) + ",'dayid':"
                + today.get(Calendar.DATE) + ",'title':'" + title + "','description':'" + description + "'}]");
    }

    private static String text(DaySpecialActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysEntryInDevanagariCachesItAndShowsTheCacheOffline() throws Exception {
        writeTodays("राष्ट्रीय विज्ञान दिवस", "रमन प्रभाव की खोज की याद में।");
        DaySpecialActivity activity = open();
        backend.awaitReplies(1);

        assertEquals("आज का दिन", text(activity, R.id.toolbar_title));
        assertEquals("राष्ट्रीय विज्ञान दिवस", text(activity, R.id.txtDayTitle));
        // The date line is formatted with the device's default locale, which sets the month name.
        assertEquals("दिनांक:" + new SimpleDateFormat("dd-MMM-yyyy").format(today.getTime()), text(activity, R.id.txtDate));
        assertEquals("रमन प्रभाव की खोज की याद में।", text(activity, R.id.txtDaySpecial));

        // The backend is stopped and the device set offline, so the second screen can only show
        // what the first fetch cached.
        backend.stop();
        BackendStandIn.offline();
        DaySpecialActivity offline = open();
        assertEquals("Please check your internet connection", ExamFixtures.snackbarText(offline));
        assertEquals("राष्ट्रीय विज्ञान दिवस", text(offline, R.id.txtDayTitle));
        assertEquals("रमन प्रभाव की खोज की याद में।", text(offline, R.id.txtDaySpecial));
    }

    @Test
    public void closingTheScreenCancelsAPendingDownloadAndClosesItsDialog() throws Exception {
        writeTodays("राष्ट्रीय विज्ञान दिवस", "रमन प्रभाव की खोज की याद में।");
        // Stopping the shared queue keeps the request from running, so it is still pending when
        // the screen closes.
        RequestQueue queue = VolleyRequestController.getInstance(context).getRequestQueue();
        queue.stop();
        Intent intent = new Intent(context, DaySpecialActivity.class).putExtra("Title", "आज का दिन");
        ActivityController<DaySpecialActivity> screen = Robolectric.buildActivity(DaySpecialActivity.class, intent).setup();
        // The progress dialog must stay up while the request is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restarting the queue lets the backend reply arrive. The cache must still be empty, so
        // the cancelled request must not store anything.
        queue.start();
        backend.awaitReplies(1);
        assertNull(FileIOUtility.ReadfromFile(cacheFile, context));
    }

    @Test
    public void emptyReplyShowsTheCacheFabRefreshesAndAFailedRequestShowsTheNewCache() throws Exception {
        String cached = "[{\"title\":\"हिंदी दिवस\",\"description\":\"14 सितंबर को मनाया जाता है।\"}]";
        // A cached entry for today is written first, and the backend then returns an empty list.
        FileIOUtility.WritetoFile(cacheFile, cached, context);
        backend.write("dayspecial.json", "[]");
        DaySpecialActivity activity = open();
        backend.awaitReplies(1);
        assertEquals("हिंदी दिवस", text(activity, R.id.txtDayTitle));
        // The empty reply must leave the cache file unchanged.
        assertEquals(cached, FileIOUtility.ReadfromFile(cacheFile, context));

        writeTodays("विश्व हिंदी दिवस", "10 जनवरी को मनाया जाता है।");
        // The floating button must fetch again and show the new entry.
        activity.findViewById(R.id.fab).performClick();
        backend.awaitReplies(2);
        assertEquals("विश्व हिंदी दिवस", text(activity, R.id.txtDayTitle));

        backend.stop();
        // This failed fetch must show the entry cached by the refresh, so the refresh must have
        // replaced the cache.
        DaySpecialActivity failed = open();
        backend.awaitReplies(3);
        assertEquals("विश्व हिंदी दिवस", text(failed, R.id.txtDayTitle));
        assertEquals("10 जनवरी को मनाया जाता है।", text(failed, R.id.txtDaySpecial));
    }
}
