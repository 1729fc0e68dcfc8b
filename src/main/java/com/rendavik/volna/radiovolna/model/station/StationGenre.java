/*
 * Gson-mapped record linking a station to a tag. The JSON fields station_id and tag_id fill two
 * fields that have read-only getters.
 */
package com.rendavik.volna.radiovolna.model.station;

import com.google.gson.annotations.SerializedName;

public class StationGenre {

    @SerializedName(value = "station_id")
    private int stationId;
    @SerializedName(value = "tag_id")
    private String tagId;

    public int getStationId() {
        return stationId;
    }

    public String getTagId() {
        return tagId;
    }
}
