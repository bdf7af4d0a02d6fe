/*
 * Drives the home screen's drawer items for rating, other apps and sharing, and reads the intents
 * they start. Rating opens the app's own market page and another item opens another package's
 * page. Share sends the store link as text and the installed APK as a stream, each wrapped in a
 * chooser. When no activity can take the market intent, nothing starts and a snackbar in the app's
 * colours says so.
 */
package com.exam.pratiyogita_hi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.view.activities.MainNavigationActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Rating this app and the other apps, and sharing, from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rateAppAndOtherAppsOpenTheirMarketPages() {
        MainNavigationActivity home = home();
        select(home, R.id.navItemRating);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market URI carries the app's own package name.
        assertEquals(Uri.parse("market://details?id=com.exam.pratiyogita_hi"), rate.getData());

        // nav_cm opens the market page of a different package.
        select(home, R.id.nav_cm);
        assertEquals(Uri.parse("market://details?id=com.exam.spardhapariksha"),
                shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAMarketAppAnAlertSnackbarTellsSo() {
        // With activity checking on, an intent no installed activity resolves is not started,
        // which drives the rating item into its fallback path.
        shadowOf(app).checkActivities(true);
        MainNavigationActivity home = home();
        select(home, R.id.navItemRating);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(home).getNextStartedActivity());
        TextView message = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Unable to find market app", message.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.snackbarText), message.getCurrentTextColor());
        // Two levels up from the message text is the snackbar's bar. The test expects its
        // background to be a plain ColorDrawable in the app's colour.
        View bar = (View) message.getParent().getParent();
        assertEquals(ContextCompat.getColor(app, R.color.snackbarBackground),
                ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void shareSendsTheStoreLinkAndTheApkThroughChoosers() {
        MainNavigationActivity home = home();
        select(home, R.id.navItemShare);
        Intent link = sentThroughChooser(home);
        assertEquals("text/plain", link.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.exam.pratiyogita_hi",
                link.getStringExtra(Intent.EXTRA_TEXT));

        select(home, R.id.navItemShareApk);
        Intent apk = sentThroughChooser(home);
        assertEquals("application/vnd.android.package-archive", apk.getType());
        // The stream is a file URI for the installed APK at the application's sourceDir.
        assertEquals(Uri.fromFile(new File(app.getApplicationInfo().sourceDir)),
                apk.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static MainNavigationActivity home() {
        MainNavigationActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Fires the drawer's item listener as a tap would, without opening the drawer.
     */
    private static void select(MainNavigationActivity home, int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    private static Intent sentThroughChooser(MainNavigationActivity home) {
        // The chooser carries the real send intent in EXTRA_INTENT. The helper unwraps it after
        // checking both actions.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }
}
