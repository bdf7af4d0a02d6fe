/*
 * Hosts a timed examination for one test in one category. The test id, sent as a long and narrowed
 * to int, the category id and the title are read from the intent. A TimetrailExaminationFragment
 * is added under a fixed tag, or the one already restored is reused, and then a banner ad is
 * loaded. Back, whether from the hardware button or the toolbar Up arrow, goes to the fragment's
 * onBackButtonPressed while that fragment is attached. Only when it is not attached does the
 * default back handling finish the activity.
 */
package com.exam.pratiyogita_hi.timetrail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class TimetrailExaminationActivity extends AppCompatActivity {

    private static final String TAG = TimetrailExaminationActivity.class.getSimpleName();
    private static String FRAGMENT_TAG = "TimeTrail_fragment";

    private TextView mTitle;
    private TimetrailExaminationFragment fragment;
    private int testID;
    private int catID;
    private FontHandler devnagiri;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devnagiri = FontHandler.getInstance(getApplicationContext());
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_timetrail_examination);
        setupToolBar();
        Intent intent = getIntent();
        // The extra has to be stored as a long; if it is missing or stored as another type, Bundle
        // returns the default 1. The cast keeps only the low 32 bits of the long.
        testID = (int) intent.getLongExtra("testid", 1);
        // Both ids default to 1 when absent.
        catID = intent.getIntExtra("catid", 1);

        String title = intent.getStringExtra("Title");
        mTitle.setText(title);
        // Reuses the fragment restored after a configuration change instead of adding a duplicate.
        fragment = (TimetrailExaminationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = TimetrailExaminationFragment.newInstance(catID, testID);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.TimeTrailFragment, fragment, FRAGMENT_TAG)
                    .commit();
        }

        showAds();
    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
    }

    public void showAds() {
        try {
            mAdView = findViewById(R.id.adView);
            AdmobBannerManager admobAds = new AdmobBannerManager(this, mAdView);
            admobAds.loadAds();
        } catch (Exception e) {
            Log.e("ADMOB EXP:", e.toString());
            Log.e("CAUSE :", Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currFrag = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // The field holds the same instance that onCreate found or created under this tag, so the
        // call goes to the attached fragment.
        if (currFrag instanceof TimetrailExaminationFragment)
            fragment.onBackButtonPressed();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            // Routing Up through onBackPressed lets the fragment intercept it as well.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // mAdView stays null if showAds failed before assigning it, hence the checks here and in
        // onResume and onDestroy.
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
}
