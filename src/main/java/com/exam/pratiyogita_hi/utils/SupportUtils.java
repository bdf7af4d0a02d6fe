package com.exam.pratiyogita_hi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * Rating, other apps and sharing from the drawer.
 */
public class SupportUtils {

    /**
     * Opens the market page of the package; with no market app a snackbar tells so.
     */
    public static void launchMarket(Activity activity, String packageName, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ColoredSnackbar.alert(Snackbar.make(view, "Unable to find market app", Snackbar.LENGTH_LONG)).show();
        }
    }

    /**
     * Sends the app's store link as text through a chooser.
     */
    public static void shareAppLink(Activity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.exam.pratiyogita_hi.R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e) {
            ColoredSnackbar.alert(Snackbar.make(view, "No app to share with", Snackbar.LENGTH_LONG)).show();
        }
    }

    /**
     * Sends the installed APK file through a chooser.
     */
    public static void shareApk(Activity activity) {
        File apk = new File(activity.getApplicationInfo().sourceDir);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apk));
        activity.startActivity(Intent.createChooser(intent, "Share APK"));
    }
}
