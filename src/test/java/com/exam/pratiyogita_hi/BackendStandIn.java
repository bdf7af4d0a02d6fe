package com.exam.pratiyogita_hi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;
import com.exam.pratiyogita_hi.utils.internetutils.VolleyRequestController;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * Runs the backend stand-in on 127.0.0.1 over a data folder of the test's own, points the app at
 * it for the test, and waits for the replies of the app's request queue.
 */
public class BackendStandIn extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private final AtomicInteger finishedRequests = new AtomicInteger();
    private BackendServer server;
    private int port;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new BackendServer(folder.getRoot());
        port = server.start(0);
        System.setProperty(NetworkUtility.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        VolleyRequestController.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestFinishedListener(request -> finishedRequests.incrementAndGet());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(NetworkUtility.BASE_URL_PROPERTY);
        folder.delete();
    }

    public int port() {
        return port;
    }

    /** Stops the server, so that the app's next request fails. */
    public void stop() {
        server.stop();
    }

    public File file(String name) {
        return new File(folder.getRoot(), name);
    }

    /** Writes a data file; single quotes in the text stand for JSON's double quotes. */
    public void write(String name, String json) throws IOException {
        Files.write(file(name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until the app's queue has finished this many requests since the start. */
    public void awaitReplies(int finished) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (finishedRequests.get() < finished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply from the backend stand-in", finishedRequests.get() >= finished);
    }

    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The text of one view of every row the list shows. */
    public static List<String> texts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (View row : ExamFixtures.rows(list)) {
            texts.add(((TextView) row.findViewById(viewId)).getText().toString());
        }
        return texts;
    }
}
