/*
 * Hosts the subject grid screen. It applies a font theme, sets up a toolbar whose title comes from
 * the launching intent's "Title" extra, attaches the grid fragment once and loads a banner ad. The
 * fragment is looked up by tag first, so a recreated activity reuses the restored instance instead
 * of adding a second copy. The banner view found in showAds is paused, resumed and destroyed along
 * with the activity's own lifecycle callbacks.
 */
package com.exam.pratiyogita_hi.subjects;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class SubjectGridActivity extends AppCompatActivity {

    private static final String TAG = SubjectGridActivity.class.getSimpleName();
    private static String FRAGMENT_TAG = "subject_fragment";
    private FontHandler devnagiri;
    private SubjectGridActivityFragment subjectGridActivityFragment;
    TextView mTitle;

    //Ads
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set font theme
        devnagiri = FontHandler.getInstance(getApplicationContext());
        // The theme is set before setContentView so that the inflated views pick up the font
        // theme.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_subject_grid);
        // This must run before the title is set, because it is what assigns mTitle.
        setupToolBar();
        // getStringExtra returns null when the launching intent carries no "Title" extra.
        String title = getIntent().getStringExtra("Title");
        mTitle.setText(title);
        subjectGridActivityFragment = (SubjectGridActivityFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // This is null only on first creation; after recreation the fragment manager has already
        // restored the fragment under FRAGMENT_TAG.
        if (subjectGridActivityFragment == null) {
            subjectGridActivityFragment = SubjectGridActivityFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.subjects_fragment, subjectGridActivityFragment, FRAGMENT_TAG)
                    .commit();
        }

        showAds();
    }

    private void setupToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; the custom toolbar_title view, given the Devanagari font
        // below, shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
    }

    public void showAds() {
        try {
            mAdView = this.findViewById(R.id.adView);
            AdmobBannerManager admobBannerManager = new AdmobBannerManager(this, mAdView);
            admobBannerManager.loadAds();
        } catch (Exception e) {
            Log.e("ADMOB EXP:", e.toString());
            Log.e("CAUSE :", Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call and resumed after it, so it is inactive
        // whenever the activity is not in the foreground.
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
        int id = item.getItemId();
        // The up arrow enabled in setupToolBar behaves as a back press, returning to whatever
        // screen is below this one.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
