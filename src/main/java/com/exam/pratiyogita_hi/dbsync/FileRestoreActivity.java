/*
 * Hosts the database restore screen. It applies the font theme, sets up a toolbar with the restore
 * title and up navigation, and places one FileRestoreFragment in the restore_fragment container.
 * The fragment is first looked up by tag, so after the activity is recreated the retained fragment
 * is reused rather than a second one being added. A banner ad is loaded on every create, and its
 * pause, resume and destroy follow the activity's lifecycle.
 */
package com.exam.pratiyogita_hi.dbsync;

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

public class FileRestoreActivity extends AppCompatActivity
{
    /**
     * Used both to add and to look up the fragment, so the lookup finds a fragment added by an
     * earlier instance of this activity.
     */
    private static String FRAGMENT_TAG = "restore_fragment";
    private FontHandler devnagiri;
    private Fragment restoreFragment;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        devnagiri = FontHandler.getInstance(getApplicationContext());
        // The theme is set before the layout is inflated, so the font theme applies to the toolbar
        // and the container.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_file_restore);
        setUpToolbar();

        FragmentManager fragm = getSupportFragmentManager();
        restoreFragment = fragm.findFragmentByTag(FRAGMENT_TAG);
        // Only the first creation adds the fragment. On recreation the fragment manager already
        // holds it under FRAGMENT_TAG, and a replace would discard the running fragment.
        if (restoreFragment == null)
        {
            // Start fragment
            restoreFragment = FileRestoreFragment.newInstance();
            // Add fragment to activity
            fragm.beginTransaction().replace(R.id.restore_fragment, restoreFragment, FRAGMENT_TAG).commit();
        }
        // No flag is checked here, so the banner loads whenever this screen opens.
        showAds();
    }
    private void setUpToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title view is a child of the custom toolbar and is kept local because nothing
        // changes it later.
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
        mTitle.setText(R.string.restoremessge);
    }
    public void showAds()
    {
        try
        {
            mAdView = findViewById(R.id.adView);
            AdmobBannerManager mBannerManager = new AdmobBannerManager(this, mAdView);
            mBannerManager.loadAds();
        }
        catch (Exception e)
        {
            Log.e("ADMOB EXP:", e.toString());
            Log.e("CAUSE :", Arrays.toString(e.getStackTrace()));
        }
    }
    @Override
    protected void onPause()
    {
        if (mAdView != null)
        {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }
    }
    @Override
    protected void onDestroy()
    {
        // mAdView stays null if showAds threw before assigning it, hence the guard in each
        // lifecycle method.
        if (mAdView != null)
        {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow behaves like back and returns to the previous screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
