/*
 * Shows a toolbar titled from the "Title" extra, a practice-exam fragment for the test and
 * category named by the intent, and a banner ad. The fragment is added under a fixed tag only when
 * no fragment with that tag exists. A recreated activity therefore keeps the fragment the fragment
 * manager restored, instead of stacking a second one on top.
 */
package com.exam.pratiyogita_hi.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

/**
 * Hosts the practice exam of one test in one category.
 */
public class PracticeExaminationActivity extends AppCompatActivity {
    /**
     * Used to find an already placed practice fragment after the activity is recreated.
     */
    private static String FRAGMENT_TAG = "Practice_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontHandler devnagiri = FontHandler.getInstance(getApplicationContext());
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_practice_examination);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);

        Intent intent = getIntent();
        // The same extras as TimetrailExaminationActivity reads.
        int testID = (int) intent.getLongExtra("testid", 1);
        // Both ids default to 1 when the extra is missing. testid arrives as a long, as
        // TestSetListFragment puts it, and is narrowed to int.
        int catID = intent.getIntExtra("catid", 1);
        mTitle.setText(intent.getStringExtra("Title"));
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.PracticeFragment, PracticeExaminationActivityFragment.newInstance(catID, testID), FRAGMENT_TAG)
                    .commit();
        }
        new AdmobBannerManager(this, findViewById(R.id.adView)).loadAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
