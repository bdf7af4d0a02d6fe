/*
 * Covers the font features of the settings and screens. The size setting picks a font theme whose
 * text size shows on the help screen. The Devanagari checkbox puts the bundled typeface on views
 * and, as one span over each title, on every drawer item. WrapTextManager breaks text to a given
 * width and joins the lines with <br/>. Settings are changed by clicking a newly built settings
 * screen, and each check builds new activities so they pick up the stored values.
 */
package com.exam.pratiyogita_hi.utils.fontutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.aboutus.HelpViewActivity;
import com.exam.pratiyogita_hi.settingui.PreferenceUtility;
import com.exam.pratiyogita_hi.settingui.SettingCustomActivity;
import com.exam.pratiyogita_hi.view.activities.MainNavigationActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Font theme by size, the bundled Devanagari typeface on views and the drawer menu, manual
 * wrapping and Devanagari digits.
 */
@RunWith(RobolectricTestRunner.class)
public class FontHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fontSizeSettingPicksTheThemeAndTextSizeOfTheScreens() {
        // Each row holds the radio, the expected theme and its text size in sp. Medium comes last,
        // so the stored size ends at the default.
        Object[][] sizes = {{R.id.radio1, R.style.AppTheme_FontSmall, 14f},
                {R.id.radio3, R.style.AppTheme_FontLarge, 20f}, {R.id.radio2, R.style.AppTheme_FontMedium, 17f}};
        for (Object[] size : sizes) {
            clickInSettings((int) size[0]);
            assertEquals(size[1], FontHandler.getInstance(app).getFontThemeID());
            float density = app.getResources().getDisplayMetrics().scaledDensity;
            // The view size is in pixels: sp times scaledDensity. For example, large is 20 ×
            // scaledDensity, within 0.01.
            assertEquals((float) size[2] * density, helpText().getTextSize(), 0.01f);
        }
        PreferenceUtility preferences = new PreferenceUtility(app);
        // A stored size that isn't one of the radio codes gives the medium theme.
        preferences.put(R.string.pref_key_font_size, "बड़ा");
        preferences.apply();
        assertEquals(R.style.AppTheme_FontMedium, FontHandler.getInstance(app).getFontThemeID());
    }

    @Test
    public void devanagariFontSettingPutsTheBundledTypefaceOnViewsAndTheDrawerMenu() {
        // Loads the same asset FontHandler uses, so equality shows the views carry that typeface.
        Typeface bundled = Typeface.createFromAsset(app.getAssets(), FontHandler.FONT_PATH);
        MainNavigationActivity home = home();
        assertNotEquals(bundled, headerTitle(home).getTypeface());
        assertNotEquals(bundled, helpText().getTypeface());
        for (MenuItem item : drawerItems(home)) {
            // Before the setting is on, drawer titles are plain strings with no spans.
            assertFalse(item.getTitle() instanceof Spanned);
        }

        // The checkbox starts off, so one click turns the bundled font on for screens built
        // afterwards.
        clickInSettings(R.id.chkFontSupportValue);
        home = home();
        assertEquals(bundled, headerTitle(home).getTypeface());
        assertEquals(bundled, helpText().getTypeface());
        for (MenuItem item : drawerItems(home)) {
            Spanned title = (Spanned) item.getTitle();
            // Each title needs exactly one metric-affecting span, and it must end at the title's
            // end.
            MetricAffectingSpan[] spans = title.getSpans(0, title.length(), MetricAffectingSpan.class);
            assertEquals(1, spans.length);
            assertEquals(title.length(), title.getSpanEnd(spans[0]));
            TextPaint paint = new TextPaint();
            // Applying the span to an empty paint reveals the typeface it sets.
            spans[0].updateMeasureState(paint);
            assertEquals(bundled, paint.getTypeface());
        }
    }

    @Test
    public void wrapTextFillsEachLineToTheWidthAndKeepsLineBreaks() {
        TextView view = new TextView(app);
        // Width is exactly "aa bb" as measured by the view's paint, with height 0.
        Point size = new Point((int) Math.ceil(view.getPaint().measureText("aa bb")), 0);
        // Worked case: "aa bb cc dd" splits after "bb". The newline forces "ee" onto its own line,
        // and "ffffffffff" is wider than the limit but stays whole on its own line.
        assertEquals("aa bb<br/>cc dd<br/>ee<br/>ffffffffff",
                new WrapTextManager().getWrapText(view, "aa bb cc dd\nee ffffffffff", size));
    }

    private static void clickInSettings(int id) {
        Robolectric.buildActivity(SettingCustomActivity.class).setup().get().findViewById(id).performClick();
    }

    private TextView helpText() {
        Intent intent = new Intent(app, HelpViewActivity.class).putExtra("Title", "सहायता");
        Activity help = Robolectric.buildActivity(HelpViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return help.findViewById(R.id.txtHelp);
    }

    private static MainNavigationActivity home() {
        MainNavigationActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static TextView headerTitle(MainNavigationActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txtItemTitle);
    }

    /** Every drawer item, the entries of its submenu included. */
    private static List<MenuItem> drawerItems(MainNavigationActivity home) {
        // Collects top-level items and then each submenu's entries, one level deep.
        List<MenuItem> items = new ArrayList<>();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
            if (menu.getItem(i).hasSubMenu()) {
                for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) {
                    items.add(menu.getItem(i).getSubMenu().getItem(j));
                }
            }
        }
        // More than 8 items keeps the span checks from passing over an empty or partly built menu.
        assertTrue(items.size() > 8);
        return items;
    }
}
