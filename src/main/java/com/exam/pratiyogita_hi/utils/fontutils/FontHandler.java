/*
 * Provides the app-wide font behaviour. setFont and applyFontToMenuItem apply a typeface loaded
 * once from assets, but only while the custom-font setting is on. getFontThemeID maps the
 * font-size setting to a theme, which activities set before inflating their layout. The settings
 * are read on every call, so a changed setting takes effect on the next view or screen that is set
 * up, without recreating this object.
 */
package com.exam.pratiyogita_hi.utils.fontutils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.settingui.CommonSetting;

/**
 * One per app: puts the bundled Devanagari typeface on views when the font setting asks for it,
 * and picks the font-size theme from the size setting.
 */
public class FontHandler {
    public static final String FONT_PATH = "fonts/Lohit-Devanagari.ttf";

    private static FontHandler instance;

    private final Context mContext;
    private Typeface typeface;

    private FontHandler(Context context) {
        // Holding only the application context keeps this long-lived singleton from keeping an
        // activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized FontHandler getInstance(Context context) {
        // A new instance, with an empty typeface cache, is made only on the first call or when the
        // caller's application context differs from the stored one.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new FontHandler(context);
        }
        return instance;
    }

    private Typeface getTypeface() {
        // Loaded on first use and reused afterwards, so each instance reads the font asset at most
        // once.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mContext.getAssets(), FONT_PATH);
        }
        return typeface;
    }

    public void setFont(TextView view) {
        // A null view is skipped. With the setting off, the view keeps whatever typeface it
        // already had.
        if (view != null && new CommonSetting(mContext).isCustomFont()) {
            view.setTypeface(getTypeface());
        }
    }

    public void applyFontToMenuItem(MenuItem item) {
        if (item.getTitle() == null || !new CommonSetting(mContext).isCustomFont()) {
            return;
        }
        // A menu title cannot take a typeface directly, so the title is wrapped in a span that
        // covers every character.
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(new CustomTypefaceSpan(getTypeface()), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    /**
     * The theme of the font size setting: 1 small, 3 large, anything else medium.
     */
    public int getFontThemeID() {
        switch (new CommonSetting(mContext).getFontSize()) {
            case 1:
                return R.style.AppTheme_FontSmall;
            case 3:
                return R.style.AppTheme_FontLarge;
            default:
                return R.style.AppTheme_FontMedium;
        }
    }

    /**
     * A span that draws and measures its text in the given typeface.
     */
    static class CustomTypefaceSpan extends MetricAffectingSpan {
        final Typeface typeface;

        CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        /**
         * The measure paint gets the same typeface as the draw paint, so the text is measured at
         * the widths it is drawn with.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
