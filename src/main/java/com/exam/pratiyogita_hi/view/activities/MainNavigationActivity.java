/*
 * Runs the app's main screen: a navigation drawer whose item taps open other screens or market and
 * share actions, a home fragment in the content frame, and an optional banner ad. onCreate builds
 * the drawer and fonts, puts the home fragment in place, schedules or cancels the notification job
 * from settings, starts mobile ads, and may offer an offline database download. The ad view field
 * is set only by showAds, so the pause, resume and destroy callbacks act on it only when it is
 * non-null. Back presses first close the drawer, then need a second press within four seconds to
 * leave.
 */
package com.exam.pratiyogita_hi.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.aboutus.AboutUsActivity;
import com.exam.pratiyogita_hi.aboutus.HelpViewActivity;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.currentaffairs.CurrentaffairListActivity;
import com.exam.pratiyogita_hi.dayspecial.DaySpecialActivity;
import com.exam.pratiyogita_hi.dbsync.FileRestoreActivity;
import com.exam.pratiyogita_hi.impwebsites.ImpWebsiteActivity;
import com.exam.pratiyogita_hi.jobnotifications.JobNotificationActivity;
import com.exam.pratiyogita_hi.noticeboards.NoticeBoardActivity;
import com.exam.pratiyogita_hi.noticeboards.NotificationJobService;
import com.exam.pratiyogita_hi.settingui.CommonSetting;
import com.exam.pratiyogita_hi.settingui.PreferenceUtility;
import com.exam.pratiyogita_hi.settingui.SettingCustomActivity;
import com.exam.pratiyogita_hi.subjects.SubjectGridActivity;
import com.exam.pratiyogita_hi.testui.NewTestsetListActivity;
import com.exam.pratiyogita_hi.testui.TestsetViewActivity;
import com.exam.pratiyogita_hi.utils.SupportUtils;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.internetutils.ConnectionManager;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.exam.pratiyogita_hi.view.fragments.HomeFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

/**
 * Registers itself as the drawer's item listener in onCreate, so every drawer tap arrives at
 * onNavigationItemSelected.
 */
public class MainNavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = MainNavigationActivity.class.getSimpleName();

    private FontHandler fontHandler;
    /**
     * The view with id adLayout, used as the anchor for snackbars here and passed to the
     * SupportUtils calls that take a view.
     */
    private View parentLayout;
    private Fragment fragment;
    private NavigationView navigationView;
    private TextView txtItemTitle;
    /**
     * Stays null when ads are hidden by the resource flag, which is why every lifecycle use checks
     * it first.
     */
    private AdView mAdView;
    /**
     * Starting at 0 makes the first back press always show the hint, since 0 is below any current
     * time minus 4000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        this.parentLayout = this.findViewById(R.id.adLayout);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar drawer icon with whether the drawer is open or closed.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps each menu icon in its own colors instead of one tint.
        navigationView.setItemIconTintList(null);
        View headerview = navigationView.getHeaderView(0);
        this.txtItemTitle = headerview.findViewById(R.id.txtItemTitle);
        this.fontHandler = FontHandler.getInstance(this);

        fontHandler.setFont(txtItemTitle);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs only after navigationView is assigned, because applyFont reads its menu.
        this.applyFont();

        //select home as default screen when the app opens
        fragment = getSupportFragmentManager().findFragmentByTag("CATESTSETS");
        // After a configuration change the fragment manager restores the tagged fragment itself,
        // so a new one is added only when none is found, which avoids stacking a second home
        // fragment.
        if (fragment == null) {
            fragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.contentframe, fragment, "CATESTSETS").commit();
        }

        // Runs on every creation, so a changed notification setting takes effect the next time
        // this screen is built.
        StartAutoUpdateService();
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // When the hideAds boolean resource is true, showAds never runs and mAdView stays null.
        if (!getResources().getBoolean(R.bool.hideAds)) {
            showAds();
        }
        DownloadOfflineDatabase();
    }

    /**
     * Reads the current notification setting and takes one branch each call: schedule the
     * repeating job when enabled, otherwise cancel all jobs.
     */
    public void StartAutoUpdateService() {

        CommonSetting commonSetting = new CommonSetting(this);
        if (commonSetting.isNotificationEnbled()) {
            NotificationJobService.scheduleRepeat(getApplicationContext());
            Log.i(TAG, "Notification Service Started");

        } else {
            NotificationJobService.cancelAll(getApplicationContext());
            Log.i(TAG, "Notification Service Closed");

        }

    }

    /**
     * Any exception from finding the view or loading the banner is caught and logged, so a failing
     * ad setup does not stop onCreate from reaching the database prompt.
     */
    public void showAds() {
        try {
            this.mAdView = findViewById(R.id.adView);
            AdmobBannerManager bannerManager = new AdmobBannerManager(this, mAdView);
            bannerManager.loadAds();
        } catch (Exception ex) {
            Log.e("ADMOB EXP:", ex.toString());
            Log.e("CAUSE :", Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * The first-time flag falls back to the resource default when no value is stored; the dialog
     * is offered only while the flag reads true, and failures are only logged.
     */
    public void DownloadOfflineDatabase() {
        try {
            PreferenceUtility preferenceUtility = new PreferenceUtility(this);

            if (preferenceUtility.getBoolean(R.string.pref_key_app_first_time,
                    R.bool.pref_def_appfirst_time)) {
                this.showDatabaseDialog();
            }
        } catch (Exception ex) {
            Log.e(TAG, Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * When offline nothing is shown and the flag is left unchanged, so the prompt is offered again
     * on a later creation.
     */
    public void showDatabaseDialog() {
        if (ConnectionManager.isOnline(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("UPSC Mantra-Hindi");
            builder.setMessage("Do You Want To Download New Offline Database?");

            // Opens the restore screen and then clears the first-time flag; commit writes it at
            // once, so the prompt does not return.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent restoreIntent = new Intent();
                    restoreIntent.setClass(getApplicationContext(), FileRestoreActivity.class);
                    startActivity(restoreIntent);
                    PreferenceUtility preferenceUtility = new PreferenceUtility(MainNavigationActivity.this);
                    SharedPreferences.Editor editor = preferenceUtility.editor();
                    editor.putBoolean(getString(R.string.pref_key_app_first_time), false);
                    editor.commit();
                }
            });

            // Leaves the first-time flag true, so the prompt appears again the next time onCreate
            // runs while online.
            builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });

            // Clears the first-time flag without opening the restore screen, ending the prompt for
            // good.
            builder.setNeutralButton("Don't Show Again",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtility preferenceUtility = new PreferenceUtility(MainNavigationActivity.this);
                    SharedPreferences.Editor editor = preferenceUtility.editor();
                    editor.putBoolean(getString(R.string.pref_key_app_first_time), false);
                    editor.commit();
                }
            });

            builder.show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: with lastBackPressTime 0, a press at 10000 ms passes 0 < 6000, shows the
            // hint and stores 10000; a press at 12500 fails 10000 < 8500 and exits; a press at
            // 15000 instead passes 10000 < 11000 and shows the hint again.
            if (lastBackPressTime < System.currentTimeMillis() - 4000) {
                ColoredSnackbar.alert(Snackbar
                        .make(parentLayout, "Press Back Button To Close UPSC Mantra-Hindi",
                                Snackbar.LENGTH_LONG)).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Applies the font to each top-level drawer item and to the items of its submenu; only one
     * level of submenu is walked.
     */
    private void applyFont() {
        Menu menu = this.navigationView.getMenu();
        for (int counter = 0; counter < menu.size(); counter++) {
            MenuItem menuItem = menu.getItem(counter);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int counterSub = 0; counterSub < subMenu.size(); counterSub++) {
                    MenuItem subMenuItem = subMenu.getItem(counterSub);
                    this.fontHandler.applyFontToMenuItem(subMenuItem);
                }
            }
            this.fontHandler.applyFontToMenuItem(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_navigation, menu);
        // Returning true lets the inflated menu be shown in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings action opens the same settings screen as the drawer entry, with the
        // settings string as its title.
        if (id == R.id.action_settings) {
            Intent go = new Intent();
            go.setClass(this, SettingCustomActivity.class);
            go.putExtra("Title", getString(R.string.setting));
            startActivity(go);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The tapped item's title is passed as the Title extra to each screen opened below.
        String activityTitle = item.getTitle().toString();
        Intent intent = new Intent();
        // Ids with no case do nothing in the switch, but the drawer still closes and true is still
        // returned.
        switch (id) {
            case R.id.navItemHelp: {
                intent.setClass(this, HelpViewActivity.class);
                intent.putExtra("MODE", 2);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.navItemAboutus: {
                intent.setClass(this, AboutUsActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.navItemRating: {
                // Opens the market page for this app's own package name.
                SupportUtils.launchMarket(this, this.getPackageName(), parentLayout);
                break;
            }
            case R.id.nav_impweb: {
                intent.setClass(this, ImpWebsiteActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.navItemShare: {
                SupportUtils.shareAppLink(this, this.parentLayout);
                break;
            }
            case R.id.navItemShareApk: {
                SupportUtils.shareApk(this);
                break;
            }
            case R.id.nav_todays_ca: {
                intent.setClass(this, CurrentaffairListActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.nav_currentaffairs: {
                intent.setClass(this, TestsetViewActivity.class);
                intent.putExtra("catid", 1);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_subjecttestset: {
                intent.setClass(this, SubjectGridActivity.class);
                intent.putExtra("catid", 1);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_dayspecial: {
                intent.setClass(this, DaySpecialActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_new_testset: {
                intent.setClass(this, NewTestsetListActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_noticeboard: {
                intent.setClass(this, NoticeBoardActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_jobalert: {
                intent.setClass(this, JobNotificationActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.navItemSetting: {
                intent.setClass(this, SettingCustomActivity.class);
                intent.putExtra("Title", activityTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }

            case R.id.nav_cm: {
                // Both this case and the next open the market page for a fixed package name rather
                // than this app's.
                SupportUtils.launchMarket(this, "com.exam.spardhapariksha", this.parentLayout);
                break;
            }

            case R.id.nav_spm: {
                SupportUtils.launchMarket(this, "com.exam.spardhapariksha_mr", this.parentLayout);
                break;
            }
        }

        // Closes the drawer after every selection, whether or not a screen was started.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled and selected.
        return true;
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause work.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad resumes only after the activity has resumed.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity finishes its own teardown.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


}
