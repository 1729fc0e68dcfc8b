/*
 * Reads a reply whose data object holds the city under the key city and its stations under items.
 * Both getters go through data, so each throws when data is absent.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.data.net.response.common.NamedObject;
import com.rendavik.volna.radiovolna.model.Station;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityStations extends AbsResponse {
    @SerializedName("data")
    private Data data;

    public String getCityName() {
        return data.city.getName();
    }

    public List<Station> getStations() {
        return data.items;
    }

    private class Data {
        @SerializedName("city")
        private NamedObject city;
        @SerializedName("items")
        private List<Station> items;
    }
}
