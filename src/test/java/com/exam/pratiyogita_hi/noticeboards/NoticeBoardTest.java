package com.exam.pratiyogita_hi.noticeboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.ExamFixtures;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.subjects.SubjectGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The notice board lists the synced notices; the visit icon opens a link, a screen, or says it can't. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void listsSyncedNoticesAndVisitIconOpensLinkOrScreenElseSaysNotDefined() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The three webUrl values cover each branch of the visit icon: a URL, a bare activity
        // name, and a qualified name that resolves to nothing.
        backend.write("notices.json", "[" + NoticeSyncTest.notice(1, "परीक्षा तिथि", "http://127.0.0.1/exam-dates") + ","
                + NoticeSyncTest.notice(2, "नई प्रश्नावली", "SubjectGridActivity") + ","
                + NoticeSyncTest.notice(3, "शुभकामनाएँ", "com.exam.pratiyogita_hi.NoSuchActivity") + "]");
        // Runs one start command (flags 0, start id 1). awaitReplies(1) holds the test until that
        // single fetch is answered, so the board opens after the notices are stored.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        backend.awaitReplies(1);

        Intent intent = new Intent(application, NoticeBoardActivity.class).putExtra("Title", "सूचना पट");
        NoticeBoardActivity activity = Robolectric.buildActivity(NoticeBoardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.noticeList);
        // Titles come back in id order 3, 2, 1, the reverse of the served file.
        assertEquals(List.of("शुभकामनाएँ", "नई प्रश्नावली", "परीक्षा तिथि"), BackendStandIn.texts(list, R.id.tvNoticeTitle));
        // Rows follow list order: index 0 is notice 3, index 1 is notice 2 and index 2 is notice
        // 1.
        List<View> rows = ExamFixtures.rows(list);

        // Notice 1's http webUrl starts an ACTION_VIEW intent whose data is that exact URL.
        rows.get(2).findViewById(R.id.mVisitPage).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/exam-dates", link.getDataString());

        // Notice 2's bare name "SubjectGridActivity" opens the screen in the subjects package, and
        // the notice title is passed as the Title extra.
        rows.get(1).findViewById(R.id.mVisitPage).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectGridActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("नई प्रश्नावली", screen.getStringExtra("Title"));

        // For the missing class nothing is started; only the snackbar reports it.
        rows.get(0).findViewById(R.id.mVisitPage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Action is not defined for this notice!!!", ExamFixtures.snackbarText(activity));
    }
}
