/*
 * Shows the help screen: onCreate applies the font theme, sets up the toolbar with a custom title
 * from the "Title" extra, attaches one HelpViewFragment and starts a banner ad, all inside one try
 * block that logs any failure. The lifecycle overrides pause, resume and destroy the ad along with
 * the activity.
 */
package com.exam.pratiyogita_hi.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class HelpViewActivity extends AppCompatActivity {
    private final static String TAG = HelpViewActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by all instances and overwritten by each onCreate.
     */
    private static String Title ;
    private static String FRAGMENT_TAG= "Help_Fragment";
    private Fragment staticFragment;
    private TextView mTitle ;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception at any step here is logged and the remaining steps are skipped, leaving the
        // activity open with whatever was already set up.
        try {
            FontHandler devnagiri = FontHandler.getInstance(this.getApplicationContext());
            setTheme(devnagiri.getFontThemeID());
            setContentView(R.layout.activity_helpview);

            //set up the toolbar

            Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
            // Without a toolbar, mTitle stays null, so setting the title throws and the catch
            // skips the fragment and the ad.
            if(toolbar != null){
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);

                // custom title view inside the toolbar
                mTitle = toolbar.findViewById(R.id.toolbar_title);
                devnagiri.setFont(mTitle);
            }


            // getting intent data from starting activity
            Intent mainintent = getIntent();
            //extract required data from extras
            Title = mainintent.getStringExtra("Title");
            mTitle.setText(Title);


            // The fragment manager re-attaches the tagged fragment after a configuration change,
            // so a new HelpViewFragment is added only when none exists.
            staticFragment = getSupportFragmentManager()
                    .findFragmentByTag(FRAGMENT_TAG);
            // check to see if fragment exists
            if (staticFragment == null) {
                staticFragment = new HelpViewFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.help_fragment, staticFragment, FRAGMENT_TAG)
                        .commit();
            }



            // showAds catches its own errors, so an ad failure does not reach the outer catch.
            showAds();
        } catch(Exception e){
            Log.e(TAG,e.toString());
            Log.e(TAG+" Cause :", Arrays.toString(e.getStackTrace()));

        }
    }

    /**
     * Displays admob ads on bottom of activity view
     */
    public void showAds() {
        try {
            // admob banner logic
            mAdView = findViewById(R.id.adView);
            AdmobBannerManager admobBannerManager = new AdmobBannerManager(this, mAdView);
            admobBannerManager.loadAds();
        } catch (Exception e) {
            Log.e("ADMOB EXP:", e.toString());
            Log.e("CAUSE :", Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    protected void onPause() {
        // mAdView is null if onCreate stopped before showAds or the layout has no ad view, hence
        // the checks.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the toolbar acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
