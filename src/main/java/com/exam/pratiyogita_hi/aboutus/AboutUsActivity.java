/*
 * Shows the About screen: onCreate applies the font theme, builds the toolbar with a custom title
 * taken from the "Title" extra, attaches one AboutusFragment and starts a banner ad. The lifecycle
 * overrides pause, resume and destroy that ad along with the activity.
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

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class AboutUsActivity extends AppCompatActivity {
	private AboutusFragment aboutusFragment;
	private TextView mTitle ;
	private AdView mAdView;
	private FontHandler devnagiri;
	private static final String TAG = AboutUsActivity.class.getSimpleName();
	private static String FRAGMENT_TAG= "aboutus_fragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		devnagiri = FontHandler.getInstance(this.getApplicationContext());
        // The theme must be set before setContentView so the inflated views use it.
        setTheme(devnagiri.getFontThemeID());
		setContentView(R.layout.activity_about_us);

		// set up the toolbar
		setupToolBar();

		Intent intent = getIntent();
		String title = intent.getStringExtra("Title");
		// mTitle is assigned inside setupToolBar, so this line must follow that call.
		mTitle.setText(title);

		// Fragment management
		aboutusFragment = (AboutusFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

		// After a configuration change the fragment manager restores the fragment under
		// FRAGMENT_TAG, so a new one is added only on first creation and copies never stack.
		if (aboutusFragment == null){
			// fragment doesn't exist yet, let's create it
			aboutusFragment = AboutusFragment.newInstance();

			// tell the FragmentManager to add it to my layout
			getSupportFragmentManager().beginTransaction().replace(R.id.aboutus_fragment,
					aboutusFragment, FRAGMENT_TAG).commit();
			}

		showAds();
	}

	private void setupToolBar(){
		Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns the toolbar installed just above, so it is not null here.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		// custom title view inside the toolbar
		mTitle = toolbar.findViewById(R.id.toolbar_title);
		devnagiri.setFont(mTitle);

	}

	/**
	 * Displays admob ads on bottom of activity view
	 */
	public void showAds() {
		// Ad setup errors are logged and swallowed so the screen still opens without a banner.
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
		// mAdView is null if showAds did not find the view, hence the check in each lifecycle
		// hook.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume(){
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
			// The toolbar's up arrow behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
            default:
                return super.onOptionsItemSelected(item);
        }	
	}		
}
