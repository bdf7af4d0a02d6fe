/*
 * Stand-in for the ad service's listener, which is not served here: callbacks that do nothing
 * unless the app overrides them. The stand-in ads never call them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
