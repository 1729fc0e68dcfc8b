// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (library not served by any registry).
// A blank view that a layout XML can hold; loadAd reports onAdLoaded on the main looper without any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdLoadNotifier notifier = new AdLoadNotifier();

    public AdView(Context context) {
        super(context);
    }

    /** Layout attributes (ad size, ad unit id) are ignored. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A banner is 50dp high; a bare View would take all the height that wrap_content offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        notifier.setListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        notifier.load();
    }
}
