// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (library not served by any registry).
// A blank view that a layout XML can hold; loadAd reports onAdLoaded on the main looper without any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdLoadNotifier notifier = new AdLoadNotifier();

    /** Layout attributes (ad size, ad unit id) are ignored. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures as a banner (320 x 50 dp) does, instead of a plain View filling all the space given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        notifier.setListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        // The request is ignored and nothing is drawn afterwards, where the library shows the
        // banner.
        notifier.load();
    }
}
