package com.exam.pratiyogita_hi.testui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

/**
 * The newest test sets of all categories.
 */
public class NewTestsetListActivity extends AppCompatActivity {
    private static String FRAGMENT_TAG = "new_testset_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontHandler devnagiri = FontHandler.getInstance(getApplicationContext());
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_new_testset_list);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
        mTitle.setText(getIntent().getStringExtra("Title"));
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.testset_fragment, TestSetListFragment.newInstance(0), FRAGMENT_TAG)
                    .commit();
        }
        new AdmobBannerManager(this, (AdView) findViewById(R.id.adView)).loadAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
