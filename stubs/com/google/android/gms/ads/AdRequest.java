// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (library not served by any registry).
package com.google.android.gms.ads;

/** An ad request carrying no targeting; the app only builds the default one. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
