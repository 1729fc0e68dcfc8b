/*
 * Keeps the last played station both in the private "cs_pref" preferences and in a static
 * in-memory copy. save writes each field under its own key and replaces the copy. load returns the
 * copy when present; otherwise it rebuilds a ShortStation from the stored keys and caches it.
 */
package com.rendavik.volna.radiovolna.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;

public class LastStation {

    private static SharedPreferences prefs;
    /**
     * Once this is set, load returns this object as is and does not reread the preferences in this
     * process.
     */
    private static ShortStation lastStation;

    private static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("cs_pref", Context.MODE_PRIVATE);
        }
    }

    public static void save(Context context, final ShortStation station) {
        initPrefs(context);
        int id = station.getId();
        String title = station.getTitle();
        String url = station.getUrl();
        String rf = station.getRF();
        String image = station.getImage();
        // Only the separate artist and song are stored, not the combined last-song text, so a
        // reloaded LastSong is built from these two values.
        String song = station.getLastSong().getSong();
        String artist = station.getLastSong().getArtist();
        prefs.edit()
                .putInt("id", id)
                .putString("title", title)
                .putString("url", url)
                .putString("rf", rf)
                .putString("image", image)
                .putString("last_song", song)
                .putString("last_artist", artist)
                .apply();
        lastStation = station;
    }

    public static ShortStation load(Context context) {
        if (lastStation != null) {
            return lastStation;
        }
        initPrefs(context);
        int id = prefs.getInt("id", -1);
        // The -1 default marks that no station was ever saved, so the caller gets null.
        if (id == -1) return null;
        String title = prefs.getString("title", null);
        String url = prefs.getString("url", null);
        String rf = prefs.getString("rf", null);
        String image = prefs.getString("image", null);
        String song = prefs.getString("last_song", null);
        String artist = prefs.getString("last_artist", null);
        lastStation = new ShortStation(id, title, url, image, rf, new LastSong(artist, song));
        return lastStation;
    }
}
