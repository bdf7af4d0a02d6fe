package com.exam.pratiyogita_hi.noticeboards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.exam.pratiyogita_hi.BackendStandIn;
import com.exam.pratiyogita_hi.datamanager.NoticeBoardArticleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The notice job (through the task scheduler) and the notice service store and announce new notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSyncTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Application application = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = application.getSystemService(NotificationManager.class);

    /**
     * Builds a single-quoted JSON notice whose description text is "सूचना <id> का विवरण". The
     * service test reads that text back through getDecription.
     */
    static String notice(int id, String title, String webUrl) {
        return "{'id':" + id + ",'title':'" + title + "','decription':'सूचना " + id + " का विवरण','webUrl':'" + webUrl + "'}";
    }

    /** The titles of the posted notifications; forgets them for the next run. */
    private List<String> postedTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            // The title extra is a CharSequence and may be styled, so toString gives the plain
            // text for list comparison.
            titles.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        // Cancelling removes the notifications from the shadow manager, so the next call returns
        // only notifications posted after this point.
        notificationManager.cancelAll();
        return titles;
    }

    private void runScheduledJob() {
        // The scheduled task shows up as a started-service intent on the shadow application. The
        // helper must follow a schedule call in order to have an intent to run.
        Intent task = shadowOf(application).getNextStartedService();
        // Builds the job service with that intent and runs one start command, which starts the
        // fetch that the caller then waits on.
        Robolectric.buildService(NotificationJobService.class, task).create().startCommand(0, 1);
    }

    @Test
    public void scheduledJobStoresNewNoticesAndAnnouncesEachOnce() throws Exception {
        backend.write("notices.json", "[" + notice(1, "नई प्रश्नावली", "http://127.0.0.1/1") + "]");
        NotificationJobService.scheduleRepeat(application);
        runScheduledJob();
        backend.awaitReplies(1);
        assertEquals(List.of("नई प्रश्नावली"), postedTitles());
        // One notice served gives one notification and one stored article.
        assertEquals(1, new NoticeBoardArticleManager(application).getAllArticle().size());

        NotificationJobService.scheduleOneOff(application);
        runScheduledJob();
        backend.awaitReplies(2);
        // The file is unchanged and notice 1 is already stored, so the one-off run posts nothing.
        assertEquals(List.of(), postedTitles());

        backend.write("notices.json", "[" + notice(1, "नई प्रश्नावली", "http://127.0.0.1/1") + ","
                + notice(2, "परीक्षा तिथि", "http://127.0.0.1/2") + "]");
        NotificationJobService.scheduleOneOff(application);
        runScheduledJob();
        backend.awaitReplies(3);
        // Notice 1 is known and notice 2 is new, so only "परीक्षा तिथि" is posted, and the stored
        // total becomes 2.
        assertEquals(List.of("परीक्षा तिथि"), postedTitles());
        assertEquals(2, new NoticeBoardArticleManager(application).getAllArticle().size());

        NotificationJobService.cancelAll(application);
        // Cancelling is recorded as a stop of the job service's component.
        assertEquals(NotificationJobService.class.getName(),
                shadowOf(application).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void startedServiceStoresNewNoticesAndAnnouncesEachOnce() throws Exception {
        // The webUrl "none" matters to neither storing nor announcing here.
        backend.write("notices.json", "[" + notice(3, "शुभकामनाएँ", "none") + "]");
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        backend.awaitReplies(1);
        assertEquals(List.of("शुभकामनाएँ"), postedTitles());
        assertEquals("सूचना 3 का विवरण", new NoticeBoardArticleManager(application).getAllArticle().get(0).getDecription());

        // A fresh service instance with start id 2 posts nothing. The already-stored notice 3 is
        // recognised through the database, not through any state on the earlier instance.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 2);
        backend.awaitReplies(2);
        assertEquals(List.of(), postedTitles());
    }
}
