/*
 * Gives read-only access to the app settings. Each getter asks PreferenceUtility for the stored
 * value and falls back to a resource default when the key was never saved.
 */
package com.exam.pratiyogita_hi.settingui;

import android.content.Context;

import com.exam.pratiyogita_hi.R;

public class CommonSetting {

    private PreferenceUtility mPrefUtils;

    public CommonSetting(Context context) {
        mPrefUtils = new PreferenceUtility(context);
    }

    /**
     * The font size is stored as a string, so "2" parses to 2. A missing or unparsable value uses
     * the default string resource, which must itself parse.
     */
    public int getFontSize() {
        return mPrefUtils.parseInt(R.string.pref_key_font_size, R.string.pref_def_font_size);
    }

    public boolean isCustomFont() {
        boolean isDevnagiriSupported;
        int currentapiVersion=android.os.Build.VERSION.SDK_INT;
        // Above ICE_CREAM_SANDWICH_MR1 one default resource applies and on older releases another.
        // A saved value wins in both cases.
        if (currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            isDevnagiriSupported=mPrefUtils.getBoolean(R.string.pref_key_font_support,R.bool.pref_def_font_support);
        }else{
            isDevnagiriSupported=mPrefUtils.getBoolean(R.string.pref_key_font_support,R.bool.pref_def_font_support_belowjellybean);
        }
        return isDevnagiriSupported;
    }

    public boolean isWrapText() {
        return mPrefUtils.getBoolean(R.string.pref_key_wraptext_value,R.bool.pref_def_wraptext_value);
    }

    public boolean isNotificationEnbled() {
        return mPrefUtils.getBoolean(R.string.pref_key_notification_support,R.bool.pref_def_notification_support);
    }

    public boolean isNegativeMarkSysOn() {
        return mPrefUtils.getBoolean(R.string.pref_key_negative_mark,R.bool.pref_def_negative_mark);
    }

    public boolean isAutoUpdate() {
        return mPrefUtils.getBoolean(R.string.pref_key_autoupdate_support,R.bool.pref_def_autoupdate_support);
    }

}
