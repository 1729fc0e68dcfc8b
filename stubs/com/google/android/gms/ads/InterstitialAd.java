// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (library not served by any registry).
// loadAd reports onAdLoaded on the main looper without any network; show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final AdLoadNotifier notifier = new AdLoadNotifier();

    public InterstitialAd(Context context) {
    }

    /** The ad unit is ignored. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        notifier.setListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        notifier.load();
    }

    /** True once onAdLoaded has been delivered, until the ad is shown or loaded again. */
    public boolean isLoaded() {
        return notifier.isLoaded();
    }

    /** Shows nothing and calls no listener; a loaded ad counts as used. Does nothing if not loaded. */
    public void show() {
        notifier.consume();
    }
}
