/*
 * Fills StationsResponse for replies whose data key is the bare station array, with no items
 * wrapper. GenreStationList reuses it.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Station;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainStationList extends StationsResponse {
    @SerializedName("data")
    private List<Station> stations;

    @Override
    public List<Station> getStations() {
        return stations;
    }
}
