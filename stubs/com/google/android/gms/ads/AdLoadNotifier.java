// Part of the Google Mobile Ads stand-in (com.google.android.gms.ads); not a class of the real library.
// Shared by AdView and InterstitialAd: a load "succeeds" with no network by posting onAdLoaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoadNotifier {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AdListener listener;
    private volatile boolean loaded;

    // The listener is read when the callback runs, so one set after loadAd (as BottomBarActivity
    // does) still hears about the load. A repeated loadAd replaces the pending callback.
    private final Runnable loadedCallback = new Runnable() {
        @Override
        public void run() {
            loaded = true;
            AdListener current = listener;
            if (current != null) {
                current.onAdLoaded();
            }
        }
    };

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    void load() {
        loaded = false;
        mainHandler.removeCallbacks(loadedCallback);
        // onAdFailedToLoad is never called: every load ends in onAdLoaded, unlike the library,
        // where a load can fail.
        mainHandler.post(loadedCallback);
    }

    boolean isLoaded() {
        return loaded;
    }

    /** The loaded ad has been used (an interstitial is shown once). */
    void consume() {
        loaded = false;
    }
}
