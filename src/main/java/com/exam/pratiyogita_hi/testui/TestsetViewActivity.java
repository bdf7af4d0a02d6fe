/*
 * Shows the list of test sets for one category. The category id and title come from the launching
 * intent, and the title goes into the toolbar. A TestSetListFragment is attached under a fixed
 * tag, and one the fragment manager has already restored is reused. The floating button finds that
 * fragment by the same tag and asks it to synchronize the list for the same category. A banner ad
 * is loaded at the end of onCreate, and its AdView is paused, resumed and destroyed along with the
 * activity.
 */
package com.exam.pratiyogita_hi.testui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;

public class TestsetViewActivity extends AppCompatActivity {

    private static final String TAG = TestsetViewActivity.class.getSimpleName();
    private static String FRAGMENT_TAG = "testset_fragment";
    private TextView mTitle;
    private int catID;
    private FloatingActionButton fab;
    private FontHandler devnagiri;
    private AdView mAdView;
    private TestSetListFragment testsetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devnagiri = FontHandler.getInstance(getApplicationContext());
        // The font theme must be set before setContentView so the inflated views pick it up.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_testset_view);
        // Must run before the title is set below, because it assigns mTitle, and after devnagiri
        // is obtained, because it applies the font.
        setupToolBar();

        Intent intent = getIntent();
        // A missing extra gives category 0.
        catID = intent.getIntExtra("catid", 0);
        String title = intent.getStringExtra("Title");
        mTitle.setText(title);
        // After a configuration change the fragment manager restores the fragment by its tag, so
        // this lookup keeps a second copy from being added.
        testsetFragment = (TestSetListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (testsetFragment == null) {
            testsetFragment = TestSetListFragment.newInstance(catID);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.testset_fragment, testsetFragment, FRAGMENT_TAG)
                    .commit();
        }


        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragManager = getSupportFragmentManager();
                // The current instance is looked up by tag on each click; if none is attached, the
                // click does nothing.
                testsetFragment = (TestSetListFragment) fragManager.findFragmentByTag(FRAGMENT_TAG);
                if (testsetFragment != null) {
                    testsetFragment.synchronizeTestSetList(catID);
                }
            }
        });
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
        // Any exception while loading the ad is logged and swallowed so the screen still opens;
        // mAdView may then be null or an unloaded view.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow behaves the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The null checks in the lifecycle methods cover the case where showAds found no view or
        // failed before assigning it.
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
