/*
 * Reads a reply whose data key holds one LastSong object. It stays null when the key is absent.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.LastSong;
import com.google.gson.annotations.SerializedName;

public class LastSongResponse extends AbsResponse {
    @SerializedName("data")
    private LastSong lastSong;

    public LastSong getLastSong() {
        return lastSong;
    }
}
