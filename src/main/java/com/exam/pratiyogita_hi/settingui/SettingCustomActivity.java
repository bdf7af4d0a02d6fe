/*
 * Settings screen with radio groups for font size and day/night mode, plus check boxes and a
 * switch for font support, negative marking, text wrapping and notifications. onCreate binds the
 * views, registers this activity as the one click listener and loads the stored values into the
 * views. Each click then writes its value straight to the preferences file with commit. Font size
 * and night mode are stored as the strings "1" to "3" so PreferenceUtility.parseInt can read them
 * back. Changing the night mode rebuilds the activity and its back stack.
 */
package com.exam.pratiyogita_hi.settingui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;

import com.exam.pratiyogita_hi.R;

public class SettingCustomActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout btnRestoredata;
    CheckBox mFontSupport, mWraptextValue, mNegativeMark, mAutoUpdateSupport;
    RadioButton btnRadio1, btnRadio2, btnRadio3,btnRadioAuto,btnRadioDay,btnRadioNight;
    private PreferenceUtility mPrefUtils;
    private Switch swtNotification;
    private SharedPreferences.Editor mEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // This has to exist before any view state loads, because loadPreferenceValue and mEditor
        // both read from it.
        mPrefUtils = new PreferenceUtility(this);

        mFontSupport = findViewById(R.id.chkFontSupportValue);
        mNegativeMark = findViewById(R.id.chkNegativeMarkValue);
        mWraptextValue = findViewById(R.id.chkWrapTextValue);
        swtNotification = findViewById(R.id.swtNotification);

        btnRadio1 = findViewById(R.id.radio1);
        btnRadio2 = findViewById(R.id.radio2);
        btnRadio3 = findViewById(R.id.radio3);

        btnRadioAuto = findViewById(R.id.rdNightModeAuto);
        btnRadioDay = findViewById(R.id.rdNightModeOff);
        btnRadioNight = findViewById(R.id.rdNightModeOn);

        // This Editor comes straight from the preferences and not from PreferenceUtility's cached
        // one, so each commit in onClick writes at once without apply().
        mEditor = mPrefUtils.prefs().edit();

        // Listeners are attached before the values load. setChecked does not fire click listeners,
        // so loading writes nothing back.
        Initialize();
        loadPreferenceValue();
    }

    private void Initialize() {
        btnRadio1.setOnClickListener(this);
        btnRadio2.setOnClickListener(this);
        btnRadio3.setOnClickListener(this);

        btnRadioAuto.setOnClickListener(this);
        btnRadioDay.setOnClickListener(this);
        btnRadioNight.setOnClickListener(this);

        mFontSupport.setOnClickListener(this);
        mNegativeMark.setOnClickListener(this);
        mWraptextValue.setOnClickListener(this);
        swtNotification.setOnClickListener(this);
    }

    private void loadPreferenceValue() {
        boolean isDevnagiriSupported;

        int size = mPrefUtils.parseInt(R.string.pref_key_font_size, R.string.pref_def_font_size);
        // Values 1, 2 and 3 check the small, medium and large radio buttons. Any other value
        // leaves all three unchecked.
        switch (size) {
            case 1:
                btnRadio1.setChecked(true);
                break;
            case 2:
                btnRadio2.setChecked(true);
                break;
            case 3:
                btnRadio3.setChecked(true);
                break;
        }

        int nightMode = mPrefUtils.parseInt(R.string.pref_key_daynight_mode, R.string.pref_def_night_mode);
        // The mapping is 1 for auto (battery), 2 for night and 3 for day, matching the strings
        // onClick writes. For example, a stored "3" checks rdNightModeOff and forces day mode. The
        // mode is set on this activity's delegate and also as the app-wide default, and any other
        // value changes nothing.
        switch (nightMode) {
            case 1:
                btnRadioAuto.setChecked(true);
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                break;
            case 2:
                btnRadioNight.setChecked(true);
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 3:
                btnRadioDay.setChecked(true);
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        // This first font-support state is replaced below by the API-dependent read.
        mFontSupport.setChecked(mPrefUtils.getBoolean(R.string.pref_key_font_support, R.bool.pref_def_font_support));
        swtNotification.setChecked(mPrefUtils.getBoolean(R.string.pref_key_notification_support, R.bool.pref_def_notification_support));
        mNegativeMark.setChecked(mPrefUtils.getBoolean(R.string.pref_key_negative_mark, R.bool.pref_def_negative_mark));

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // This uses the same API split as CommonSetting.isCustomFont, so the check box shows what
        // isCustomFont returns.
        if (currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            isDevnagiriSupported = mPrefUtils.getBoolean(R.string.pref_key_font_support, R.bool.pref_def_font_support);
            Log.i("prefs", "Preference change! ==>Devnagiri Supported==>" + isDevnagiriSupported);
        } else {
            isDevnagiriSupported = mPrefUtils.getBoolean(R.string.pref_key_font_support, R.bool.pref_def_font_support_belowjellybean);
            Log.i("prefs", "Preference change! ==>Devnagiri not Supported==>" + isDevnagiriSupported);
        }


        mFontSupport.setChecked(isDevnagiriSupported);
        mWraptextValue.setChecked(mPrefUtils.getBoolean(R.string.pref_key_wraptext_value, R.bool.pref_def_wraptext_value));

    }

    @Override
    public void onClick(View view) {
        // Each branch writes one key and commits synchronously. Check boxes and the switch have
        // already toggled when the click arrives, so isChecked() gives the new state.
        switch (view.getId()) {

            case R.id.radio1:
                mEditor.putString(getString(R.string.pref_key_font_size), "1");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Small");
                break;
            case R.id.radio2:
                mEditor.putString(getString(R.string.pref_key_font_size), "2");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Medium");
                break;
            case R.id.radio3:
                mEditor.putString(getString(R.string.pref_key_font_size), "3");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Large");
                break;
            case R.id.rdNightModeAuto:
                // The night-mode branches recreate this activity so loadPreferenceValue applies
                // the new mode, then rebuild the task stack. Note that rdNightModeOff stores "3"
                // (day) and rdNightModeOn stores "2" (night).
                mEditor.putString(getString(R.string.pref_key_daynight_mode), "1");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Auto Mode");
                recreate();
                recreateBackStack();
                break;
            case R.id.rdNightModeOff:
                mEditor.putString(getString(R.string.pref_key_daynight_mode), "3");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Auto Mode");
                recreate();
                recreateBackStack();
                break;
            case R.id.rdNightModeOn:
                mEditor.putString(getString(R.string.pref_key_daynight_mode), "2");
                mEditor.commit();
                Log.i("prefs", "Preference change! ==>Auto Mode");
                recreate();
                recreateBackStack();
                break;
            case R.id.chkFontSupportValue:
                mEditor.putBoolean(getString(R.string.pref_key_font_support), mFontSupport.isChecked());
                mEditor.commit();
                break;
            case R.id.chkNegativeMarkValue:
                mEditor.putBoolean(getString(R.string.pref_key_negative_mark), mNegativeMark.isChecked());
                mEditor.commit();
                break;
            case R.id.chkWrapTextValue:
                mEditor.putBoolean(getString(R.string.pref_key_wraptext_value), mWraptextValue.isChecked());
                mEditor.commit();
                break;
            case R.id.swtNotification:
                mEditor.putBoolean(getString(R.string.pref_key_notification_support), swtNotification.isChecked());
                mEditor.commit();
                break;
        }
    }
    public void recreateBackStack() {
        // Builds a task stack of this activity's declared parent chain followed by a fresh
        // instance of this activity, and starts it in place of the current task.
        Intent intent = new Intent();
        intent.setClass(this, this.getClass());

        TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addNextIntentWithParentStack(intent);
        // An empty options bundle passes no launch options.
        builder.startActivities(new Bundle());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button acts as Back: it goes through onBackPressed rather than navigating to
            // a parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
