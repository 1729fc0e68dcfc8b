/*
 * Gson-mapped holder for a playlist entry whose JSON id field is exposed read-only.
 */
package com.rendavik.volna.radiovolna.model.station;

import com.google.gson.annotations.SerializedName;

public class StationPlaylist {

    @SerializedName(value = "id")
    private int id;

    public int getId() {
        return id;
    }
}
