/*
 * Checks the settings screen and where its values take effect. The screen's defaults must be
 * right. Each control's click must be stored through CommonSetting and shown on a newly built
 * screen. A day/night radio must store its code, set the AppCompat mode and recreate the screen
 * stack. The application's onCreate must apply a stored code. The notification switch must decide
 * whether the home screen starts or stops NotificationJobService. Screens share no state except
 * stored preferences, so each new build reads what the last one saved.
 */
package com.exam.pratiyogita_hi.settingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.exam.pratiyogita_hi.PratiyogitaApplication;
import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.noticeboards.NotificationJobService;
import com.exam.pratiyogita_hi.view.activities.MainNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen stores each control, shows it again on reopen, and each setting takes
 * effect where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCustomActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyControlIsStoredAndShownAgainWhenReopened() {
        SettingCustomActivity screen = Robolectric.buildActivity(SettingCustomActivity.class).setup().get();
        // The defaults checked here: medium size (radio2), automatic night mode, notifications on,
        // and the three checkboxes off.
        assertTrue(checked(screen, R.id.radio2));
        assertTrue(checked(screen, R.id.rdNightModeAuto));
        assertTrue(checked(screen, R.id.swtNotification));
        assertFalse(checked(screen, R.id.chkFontSupportValue) || checked(screen, R.id.chkNegativeMarkValue)
                || checked(screen, R.id.chkWrapTextValue));

        // One click each turns the three checkboxes on, turns the switch off and selects size
        // radio3.
        for (int id : new int[]{R.id.radio3, R.id.chkFontSupportValue, R.id.chkNegativeMarkValue,
                R.id.chkWrapTextValue, R.id.swtNotification}) {
            screen.findViewById(id).performClick();
        }
        CommonSetting setting = new CommonSetting(app);
        // radio3 is stored as font size 3.
        assertEquals(3, setting.getFontSize());
        assertTrue(setting.isCustomFont());
        assertTrue(setting.isNegativeMarkSysOn());
        assertTrue(setting.isWrapText());
        assertFalse(setting.isNotificationEnbled());

        // A new instance has no view state carried over, so every checked state here comes from
        // the stored values.
        SettingCustomActivity reopened = Robolectric.buildActivity(SettingCustomActivity.class).setup().get();
        assertTrue(checked(reopened, R.id.radio3));
        assertFalse(checked(reopened, R.id.radio2));
        assertTrue(checked(reopened, R.id.chkFontSupportValue));
        assertTrue(checked(reopened, R.id.chkNegativeMarkValue));
        assertTrue(checked(reopened, R.id.chkWrapTextValue));
        assertFalse(checked(reopened, R.id.swtNotification));
    }

    @Test
    public void dayNightRadioStoresItsCodeAndRecreatesTheScreens() {
        // Each row holds the radio id, the code it stores and the mode it sets. Code 1 from the
        // radio gives MODE_NIGHT_AUTO_BATTERY; the application-start test expects
        // MODE_NIGHT_AUTO_TIME for the same code.
        int[][] cases = {
                {R.id.rdNightModeOn, 2, AppCompatDelegate.MODE_NIGHT_YES},
                {R.id.rdNightModeOff, 3, AppCompatDelegate.MODE_NIGHT_NO},
                {R.id.rdNightModeAuto, 1, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY}};
        for (int[] radio : cases) {
            ActivityController<SettingCustomActivity> controller =
                    Robolectric.buildActivity(SettingCustomActivity.class).setup();
            SettingCustomActivity before = controller.get();
            before.findViewById(radio[0]).performClick();
            // Runs the recreate and the activity starts that the click posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();

            // The night code is stored as a string and read back through parseInt, with
            // pref_def_night_mode as the default.
            assertEquals(radio[1], (int) new PreferenceUtility(app).parseInt(
                    R.string.pref_key_daynight_mode, R.string.pref_def_night_mode));
            // The controller now holds a different instance, which shows the screen was recreated
            // rather than updated in place.
            assertNotSame(before, controller.get());
            assertTrue(checked(controller.get(), radio[0]));
            assertEquals(radio[2], AppCompatDelegate.getDefaultNightMode());
            // Newest first: the new task is the home screen (at its root) with Settings on top.
            assertEquals(SettingCustomActivity.class.getName(),
                    shadowOf(before).getNextStartedActivity().getComponent().getClassName());
            // The second intent started is the home screen. FLAG_ACTIVITY_CLEAR_TASK makes it the
            // root of a new task.
            Intent root = shadowOf(before).getNextStartedActivity();
            assertEquals(MainNavigationActivity.class.getName(), root.getComponent().getClassName());
            assertTrue((root.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    @Test
    public void applicationStartAppliesTheStoredDayNightCode() {
        // The cast holds because the test runs with the app's own application class.
        PratiyogitaApplication application = (PratiyogitaApplication) app;
        // 9 matches no case and keeps the mode set before it.
        Object[][] cases = {{"1", AppCompatDelegate.MODE_NIGHT_AUTO_TIME}, {"2", AppCompatDelegate.MODE_NIGHT_YES},
                {"9", AppCompatDelegate.MODE_NIGHT_YES}, {"3", AppCompatDelegate.MODE_NIGHT_NO}};
        // The rows run in order and share the global default mode. The "9" row expects YES because
        // the "2" row before it set YES.
        for (Object[] code : cases) {
            PreferenceUtility preferences = new PreferenceUtility(app);
            preferences.put(R.string.pref_key_daynight_mode, code[0]);
            preferences.apply();
            // Calls onCreate again on the same application object, so it re-reads the code just
            // stored.
            application.onCreate();
            assertEquals("code " + code[0], code[1], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void notificationSwitchSchedulesOrCancelsTheNoticeTaskOnTheNextStart() {
        // With the switch at its default on, starting the home screen starts the job service and
        // stops nothing.
        Robolectric.buildActivity(MainNavigationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationJobService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());

        // After the switch is turned off, the next home start starts no service and stops the job
        // service instead.
        clickInSettings(R.id.swtNotification);
        Robolectric.buildActivity(MainNavigationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(NotificationJobService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The cast covers radios, checkboxes and the switch alike, since all three are
     * CompoundButtons.
     */
    private static boolean checked(SettingCustomActivity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private static void clickInSettings(int id) {
        Robolectric.buildActivity(SettingCustomActivity.class).setup().get().findViewById(id).performClick();
    }

}
