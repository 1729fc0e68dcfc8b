// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (library not served by any registry).
// Only the callbacks the app overrides; each is delivered on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
