/*
 * Shows a test's result in a TestResultActivityFragment built from the category and test ids of
 * the launching Intent, under a toolbar and a banner ad. The options menu adds an answer-key item
 * that opens TestAnswerkeyActivity with the same two ids under the same extra keys. The home
 * button goes through the normal back handling.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class TestResultActivity extends AppCompatActivity {
    private static final String TAG = TestResultActivity.class.getSimpleName();

    private static String FRAGMENT_TAG = "Result_fragment";

    private int mCategoryId;
    private int mTestId;

    private TestResultActivityFragment testResultActivityFragment;

    private FontHandler devnagiri;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devnagiri = FontHandler.getInstance(getApplicationContext());
        // The theme is set before setContentView because the layout is inflated with it.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_test_result);

        setupToolBar();

        Intent intent = getIntent();

        // Missing extras default to 0. The ids are kept for both the fragment and the answer-key
        // Intent.
        mCategoryId = intent.getIntExtra("CatrgoryId", 0);
        mTestId = intent.getIntExtra("TestId", 0);

        // Reuses the fragment the manager restored after a configuration change. Only a first
        // launch adds one into result_fragment.
        testResultActivityFragment = (TestResultActivityFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (testResultActivityFragment == null) {
            testResultActivityFragment = TestResultActivityFragment.newInstance(mCategoryId, mTestId);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.result_fragment,
                            testResultActivityFragment, FRAGMENT_TAG)
                    .commit();
        }

        showAds();

    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showAds() {
        // Banner setup failures are logged and ignored so the result still shows.
        try {
            mAdView = findViewById(R.id.adView);

            AdmobBannerManager adsManager = new AdmobBannerManager(this, mAdView);
            adsManager.loadAds();
        } catch (Exception exception) {
            Log.e("ADMOB EXP:", exception.toString());
            Log.e("CAUSE :", Arrays.toString(exception.getStackTrace()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        // Returning true makes the menu_result items, including answerKey, visible.
        return true;
    }

    @Override
    protected void onPause() {
        // The banner follows the activity lifecycle: it is paused before super.onPause, resumed
        // after super.onResume, and destroyed in onDestroy. The null checks cover a banner view
        // that was never found.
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
            case android.R.id.home:
                // Home calls onBackPressed, which this class does not override, so it acts like
                // the system back.
                this.onBackPressed();
                return true;
            case R.id.answerKey:

                // If starting the answer-key activity fails, the error is logged and the item
                // still counts as handled.
                try {


                    Intent answerKeyIntent = new Intent();
                    answerKeyIntent.setClass(this, TestAnswerkeyActivity.class);
                    // These keys must match what TestAnswerkeyActivity reads. That activity falls
                    // back to 0 for a missing key.
                    answerKeyIntent.putExtra("CatrgoryId", mCategoryId);
                    answerKeyIntent.putExtra("TestId", mTestId);
                    startActivity(answerKeyIntent);
                } catch (Exception exception) {
                    Log.e("Call Result Exception:", exception.toString());
                    Log.e("Cause :", Arrays.toString(exception.getStackTrace()));
                }


                return true;

        }

        return super.onOptionsItemSelected(item);
    }

}
