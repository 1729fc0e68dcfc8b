/*
 * Stores one flag in the private "ads_pref" preferences that says whether full ads should show. It
 * reads true until disableFullAds writes false, and enableFullAds sets it back to true.
 */
package com.rendavik.volna.radiovolna.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPrefs {

    private static SharedPreferences prefs;

    /**
     * Opens the preferences on first use and keeps them in a static field, so a non-null context
     * is needed on the first call.
     */
    private static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
        }
    }

    public static boolean shouldShowFullAds(Context context) {
        initPrefs(context);
        return prefs.getBoolean("need_show_full_ads", true);
    }

    public static void disableFullAds(Context context) {
        initPrefs(context);
        prefs.edit()
                .putBoolean("need_show_full_ads", false)
                .apply();
    }

    public static void enableFullAds(Context context) {
        initPrefs(context);
        prefs.edit()
                .putBoolean("need_show_full_ads", true)
                .apply();
    }
}
