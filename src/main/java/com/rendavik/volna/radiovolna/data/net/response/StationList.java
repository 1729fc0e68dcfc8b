/*
 * Fills StationsResponse for replies that wrap the stations as data.items, unlike the bare array
 * MainStationList reads. The city, country and search endpoints use it.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Station;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationList extends StationsResponse {
    @SerializedName("data")
    private Data data;

    @Override
    public List<Station> getStations() {
        return data.items;
    }

    private class Data {
        @SerializedName("items")
        private List<Station> items;
    }
}
