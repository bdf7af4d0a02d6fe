/*
 * Checks that three list screens, opened without a category extra, each fetch the same article
 * list from the backend rule and show only their own category's items. When the backend fails or
 * the device is offline, each screen must show a message instead. The rule serves the files the
 * test writes and counts replies, and the tests wait on that count before reading rows.
 */
package com.exam.pratiyogita_hi.currentaffairs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.ExamFixtures;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.impwebsites.ImpWebsiteActivity;
import com.exam.pratiyogita_hi.jobnotifications.JobNotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Current affairs, important websites and job notifications list their category's backend items. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    /** Opens the screen as the drawer does, with a title and no "catid". */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Title", "सूची");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds one item as JSON with single quotes; the key "decription" is kept as it is spelled
     * here.
     */
    private static String article(int categoryid, int id, String title) {
        return "{'categoryid':" + categoryid + ",'id':" + id + ",'title':'" + title
                + "','decription':'विवरण','webUrl':'http://127.0.0.1/" + id + "'}";
    }

    /**
     * Waits for the given total of backend replies before reading the titles. The screens are
     * opened one after another against one backend, so the counts grow 1, 2, 3.
     */
    private List<String> titlesShownBy(Class<? extends Activity> screen, int replies) throws Exception {
        Activity activity = open(screen);
        backend.awaitReplies(replies);
        return BackendStandIn.texts((RecyclerView) activity.findViewById(R.id.noticeList), R.id.tvNoticeTitle);
    }

    @Test
    public void eachListShowsTheItemsOfItsOwnCategory() throws Exception {
        // Categories 1, 16 and 18 each belong to one screen and category 5 to none, so the
        // category 5 item must appear on no screen.
        backend.write("articles.json", "[" + article(1, 1, "आज की मुख्य घटना") + "," + article(16, 2, "संघ लोक सेवा आयोग")
                + "," + article(18, 3, "रेलवे भर्ती 2024") + "," + article(1, 4, "खेल समाचार") + ","
                + article(5, 5, "इतिहास लेख") + "]");
        // The category 1 items keep their file order, id 1 before id 4.
        assertEquals(List.of("आज की मुख्य घटना", "खेल समाचार"), titlesShownBy(CurrentaffairListActivity.class, 1));
        assertEquals(List.of("संघ लोक सेवा आयोग"), titlesShownBy(ImpWebsiteActivity.class, 2));
        assertEquals(List.of("रेलवे भर्ती 2024"), titlesShownBy(JobNotificationActivity.class, 3));
    }

    @Test
    public void backendDownOrOfflineSaysSo() throws Exception {
        backend.stop();
        Activity failed = open(JobNotificationActivity.class);
        // With the backend stopped, the request still ends in a reply that the wait counts, and
        // the screen must show its Hindi retry message.
        backend.awaitReplies(1);
        assertEquals("सूची लोड नहीं हो सकी, फिर से प्रयास करें", ExamFixtures.snackbarText(failed));

        BackendStandIn.offline();
        // When offline, the English connection message is expected without waiting on the backend.
        assertEquals("Please check your internet connection", ExamFixtures.snackbarText(open(ImpWebsiteActivity.class)));
    }
}
