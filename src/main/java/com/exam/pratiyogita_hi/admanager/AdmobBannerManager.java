/*
 * Either hides a screen's AdView or asks it to load a plain banner request, depending on the
 * hideAds boolean resource, which is read each time loadAds runs.
 */
package com.exam.pratiyogita_hi.admanager;

import android.app.Activity;
import android.view.View;

import com.exam.pratiyogita_hi.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of a screen, unless the developer flag hides ads.
 */
public class AdmobBannerManager {
    private final Activity mActivity;
    private final AdView mAdView;

    public AdmobBannerManager(Activity activity, AdView adView) {
        mActivity = activity;
        mAdView = adView;
    }

    public void loadAds() {
        if (mActivity.getResources().getBoolean(R.bool.hideAds)) {
            // GONE rather than INVISIBLE, so the unused banner takes no layout space.
            mAdView.setVisibility(View.GONE);
            return;
        }
        mAdView.loadAd(new AdRequest.Builder().build());
    }
}
