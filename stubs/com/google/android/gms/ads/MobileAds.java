// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (library not served by any registry).
// No ad service: initialization does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // Nothing to initialize without an ad service.
    }
}
