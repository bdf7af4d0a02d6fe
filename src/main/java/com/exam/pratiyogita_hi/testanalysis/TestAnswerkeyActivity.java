/*
 * Hosts the answer-key screen. It reads the category and test ids from the launching Intent,
 * attaches a TestAnswerkeyActivityFragment built from them, and loads a banner and an interstitial
 * ad. Leaving through back or the toolbar home button shows the interstitial if it has loaded, and
 * the ad's close callback then finishes the activity. Otherwise the activity finishes at once.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

public class TestAnswerkeyActivity extends AppCompatActivity {

    private static final String TAG = TestAnswerkeyActivity.class.getSimpleName();

    private static String FRAGMENT_TAG = "AnsKey_fragment";

    private int mCategoryId;
    private int mTestId;

    private FontHandler devnagiri;

    private TestAnswerkeyActivityFragment answerkeyActivityFragment;

    private AdView mAdView;

    //admob setup

    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devnagiri = FontHandler.getInstance(getApplicationContext());
        // The font theme must be set before setContentView so the inflated layout picks it up.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_test_answerkey);

        setupToolBar();


        Intent answerIntent = getIntent();

        // The keys "CatrgoryId" and "TestId" must match those TestResultActivity puts. A missing
        // extra yields 0.
        mCategoryId = answerIntent.getIntExtra("CatrgoryId", 0);
        mTestId = answerIntent.getIntExtra("TestId", 0);

        // After a configuration change, the fragment manager already holds the fragment under
        // FRAGMENT_TAG, so a new one is added only on first creation.
        answerkeyActivityFragment = (TestAnswerkeyActivityFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (answerkeyActivityFragment == null) {
            answerkeyActivityFragment = TestAnswerkeyActivityFragment.newInstance(mCategoryId, mTestId);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.testset_fragment,
                            answerkeyActivityFragment, FRAGMENT_TAG)
                    .commit();
        }

        setUpInterstitial();
        showAds();


    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Relies on setSupportActionBar having installed the toolbar, so getSupportActionBar
        // returns it.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showAds() {
        // Any exception while finding or loading the banner is logged and swallowed, so the screen
        // still opens without the ad.
        try {


            mAdView = findViewById(R.id.adView);

            AdmobBannerManager adsManager = new AdmobBannerManager(this, mAdView);
            adsManager.loadAds();
        } catch (Exception exception) {
            Log.e("ADMOB EXP:", exception.toString());
            Log.e("CAUSE :", Arrays.toString(exception.getStackTrace()));
        }
    }

    private void setUpInterstitial() {


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_UnitId));
        // The ad is requested at creation so it can be loaded by the time the user goes back.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Closing the interstitial ends the activity, completing the back navigation that
                // onBackPressed put off.
                finish();

            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call, resumed after it, and destroyed
        // together with the activity.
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
    public void onBackPressed() {

        // Also reached from the toolbar home button through onOptionsItemSelected. If no ad has
        // loaded, finish runs directly.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
