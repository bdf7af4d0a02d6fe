/*
 * Chooses the app-wide day/night theme: a static block selects time-of-day switching when the
 * class loads, and onCreate then applies the mode stored in preferences before any activity
 * starts.
 */
package com.exam.pratiyogita_hi;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.exam.pratiyogita_hi.settingui.PreferenceUtility;

public class PratiyogitaApplication extends Application {
    public static final String TAG = "PratiyogitaApplication";

    static {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PreferenceUtility preferenceUtility =  new PreferenceUtility(PratiyogitaApplication.this);

        // Stored codes are 1, 2 or 3; any other value matches no case below, so the static block's
        // time-of-day mode stays in effect.
        int mode = preferenceUtility.parseInt(R.string.pref_key_daynight_mode,R.string.pref_def_night_mode);

        //1= Auto (time of day), 2= Night , 3= Day
        switch (mode){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 3:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
