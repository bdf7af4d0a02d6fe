/*
 * Opens the about, web view and help screens with a "Title" extra and checks the texts each one
 * shows. The about screen's email button must start a chooser around a mail intent. Its disclaimer
 * and privacy buttons must start the web view, which is then built from that same intent to check
 * its title and the page it loaded.
 */
package com.exam.pratiyogita_hi.aboutus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * About us, the web view it opens, and help.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * The application context, used to build intents and to look up the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutUsShowsItsTextsAndEmailUsOpensAMailChooser() {
        AboutUsActivity about = open(AboutUsActivity.class, "हमारे बारे में");
        assertEquals("हमारे बारे में", text(about, R.id.toolbar_title));
        // The literal texts must match what the layout shows, spacing and line break included.
        assertEquals("यूपीएससी मंत्र \n संस्करण 1.4.1 ", text(about, R.id.txtAppDescription));
        assertEquals("©2013-2019 All rights reserved ", text(about, R.id.txtCopyRight));

        about.findViewById(R.id.btnEmailus).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, so the address, type and subject are
        // read from that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("यूपीएससी मंत्र के बारे में", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void disclaimerAndPrivacyOpenTheirPagesInTheWebView() {
        AboutUsActivity about = open(AboutUsActivity.class, "हमारे बारे में");
        // Each row holds a button id, the title string resource and the URL the web view must
        // load.
        Object[][] pages = {{R.id.btnDisclaimer, R.string.disclaimer, "http://pages.example/disclaimer.htm"},
                {R.id.btnPrivacy, R.string.privacy, "http://pages.example/privacy.htm"}};
        for (Object[] page : pages) {
            about.findViewById((int) page[0]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
            // Building the web view from the captured intent checks the extras the about screen
            // passed, not extras set by this test.
            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString((int) page[1]), text(web, R.id.toolbar_title));
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void helpScreenShowsTheHelpText() {
        HelpViewActivity help = open(HelpViewActivity.class, "सहायता");
        assertEquals("सहायता", text(help, R.id.toolbar_title));
        assertEquals(app.getString(R.string.helptext), text(help, R.id.txtHelp));
    }

    /**
     * Passes the title as the "Title" extra, then idles the main looper so posted work has run
     * before any view is read.
     */
    private <T extends Activity> T open(Class<T> screen, String title) {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("Title", title)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
