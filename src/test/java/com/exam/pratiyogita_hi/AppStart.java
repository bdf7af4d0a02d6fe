/*
 * Starts the backend server on a free local port over the stubs/backend/data folder and points the
 * app's base-URL system property at it. It then finds the launcher activity in the manifest,
 * launches it under Robolectric and prints the home grid's section headers and tiles with their
 * counts. The finally block stops the server even if launching or reading the screen throws.
 */
package com.exam.pratiyogita_hi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.exam.pratiyogita_hi.utils.internetutils.NetworkUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/**
 * The README's start command: runs the backend stand-in, launches the manifest's launcher activity
 * under Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(new File("stubs/backend/data"));
        // Port 0 asks the system for any free port; start returns the port actually bound, and
        // that port goes into the URL.
        int port = server.start(0);
        // The property is set before the activity is built, so it is already in place when the
        // screen starts.
        System.setProperty(NetworkUtility.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // The first launcher match is taken; if the manifest declares none, get(0) throws.
            String launcher = launchers.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + launcher);
            android.app.Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher).asSubclass(android.app.Activity.class)).setup().get();
            // Posted main-thread work is run so that the grid is filled before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = activity.findViewById(R.id.recycler);
            // RecyclerView creates child views only during layout, so measuring and laying it out
            // at 1080 by 4000 pixels gives children for every row that fits in that height.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 4000);
            System.out.println("Home screen (" + activity.getTitle() + "):");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // Only section header cells contain section_text; every other cell is read as a
                // tile with a title view and a count view.
                TextView header = cell.findViewById(R.id.section_text);
                if (header != null) {
                    System.out.println(header.getText());
                } else {
                    System.out.println("  " + ((TextView) cell.findViewById(R.id.tvSubjectTitle)).getText()
                            + "  [" + ((TextView) cell.findViewById(R.id.tvTestSetCount)).getText() + "]");
                }
            }
        } finally {
            server.stop();
        }
    }
}
