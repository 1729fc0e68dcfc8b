/*
 * Reads a reply whose data key is the array of songs for the requested playlist page.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.station.Song;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistResponse extends AbsResponse {
    @SerializedName("data")
    private List<Song> songs;

    public List<Song> getPlaylist() {
        return songs;
    }
}
