/*
 * Opens a category's test-set list with the catid and Title extras. It presses the FAB and checks
 * what the newer test sets served in testsets.json add: the snackbar count, the refreshed list,
 * the stored sets and their questions. Sets from other categories and sets already stored are not
 * added, and a second press reports that nothing is new. With the backend stopped or the device
 * offline, the FAB adds nothing and the snackbar gives the reason.
 */
package com.exam.pratiyogita_hi.testui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.ExamFixtures;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.TestSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The FAB of a category's test-set list brings in that category's newer test sets. */
@RunWith(RobolectricTestRunner.class)
public class TestSetSyncTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Drains the main looper so the list is bound before the caller reads its rows.
     */
    private TestsetViewActivity openCategory(int catid) {
        Intent intent = new Intent(context, TestsetViewActivity.class)
                .putExtra("catid", catid).putExtra("Title", "हिंदी");
        TestsetViewActivity activity = Robolectric.buildActivity(TestsetViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds one single-quoted JSON test set. Question ids run from 1 in argument order; every
     * question has the same four options and correctOption 2.
     */
    private static String testSet(int categoryid, int testid, String title, String... questions) {
        StringBuilder json = new StringBuilder("{'categoryid':" + categoryid + ",'testid':" + testid
                + ",'title':'" + title + "','questions':[");
        for (int i = 0; i < questions.length; i++) {
            // Joins with a comma before every entry except the first, so two questions give
            // "{…},{…}".
            json.append(i == 0 ? "" : ",").append("{'questionid':").append(i + 1)
                    .append(",'questionlang1':'").append(questions[i])
                    .append("','option1':'क','option2':'ख','option3':'ग','option4':'घ','correctOption':2}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void fabAddsTheNewerSetsOfItsCategoryOnly() throws Exception {
        // Category 2 starts with set 1, so only test ids above it should count as new.
        TestSet stored = new TestSet();
        stored.setCategoryid(2);
        stored.setTestid(1);
        stored.setTitle("संधि 1");
        TestsetManager manager = new TestsetManager(context);
        manager.insertTestSets(Collections.singletonList(stored));
        // The server holds sets 2/2 and 2/3 (the latter with two questions) and 3/4 from another
        // category.
        backend.write("testsets.json", "[" + testSet(2, 2, "संधि 2", "सूर्य का पर्यायवाची?") + ","
                + testSet(2, 3, "समास 1", "राजपुत्र में कौन सा समास है?", "नीलकमल में कौन सा समास है?") + ","
                + testSet(3, 4, "कृषि 4", "खरीफ की फसल कौन सी है?") + "]");

        TestsetViewActivity activity = openCategory(2);
        RecyclerView list = activity.findViewById(R.id.testsetList);
        assertEquals(Collections.singletonList("संधि 1"), BackendStandIn.texts(list, R.id.tvTestsetTitle));
        activity.findViewById(R.id.fab).performClick();
        backend.awaitReplies(1);

        // The 2 in the message is the sets 2/2 and 2/3; set 3/4 isn't counted.
        assertEquals("2 नए टेस्ट सेट जोड़े गए", ExamFixtures.snackbarText(activity));
        assertEquals(Arrays.asList("संधि 1", "संधि 2", "समास 1"), BackendStandIn.texts(list, R.id.tvTestsetTitle));
        // 3 is the stored set 1 plus the two added ones; category 3 stays at 0.
        assertEquals(3, manager.getTestSetCount(2));
        assertEquals(0, manager.getTestSetCount(3));
        assertEquals(2, new QuestionsManager(context).getTotalQuestion(2, 3));
        assertEquals("नीलकमल में कौन सा समास है?",
                new QuestionsManager(context).getSingleQuestion(2, 3, 2).getQuestionlang1());

        TestsetViewActivity again = openCategory(2);
        again.findViewById(R.id.fab).performClick();
        backend.awaitReplies(2);
        // A new screen over the same file finds no newer set, and the count stays at 3.
        assertEquals("कोई नया टेस्ट सेट नहीं है", ExamFixtures.snackbarText(again));
        assertEquals(3, manager.getTestSetCount(2));
    }

    @Test
    public void fabWithTheBackendDownOrOfflineAddsNothingAndSaysWhy() throws Exception {
        backend.write("testsets.json", "[" + testSet(2, 1, "संधि 1", "प्रश्न") + "]");
        // Stopped after the file is written, so the FAB's request reaches no server.
        backend.stop();
        TestsetViewActivity activity = openCategory(2);
        activity.findViewById(R.id.fab).performClick();
        backend.awaitReplies(1);
        assertEquals("टेस्ट सेट डाउनलोड नहीं हुए, फिर से प्रयास करें", ExamFixtures.snackbarText(activity));

        // When offline, the FAB shows the connection message without a request, so no reply is
        // awaited.
        BackendStandIn.offline();
        TestsetViewActivity offline = openCategory(2);
        offline.findViewById(R.id.fab).performClick();
        assertEquals("Please check your internet connection", ExamFixtures.snackbarText(offline));
        // Neither attempt stored anything in category 2.
        assertEquals(0, new TestsetManager(context).getTestSetCount(2));
    }
}
