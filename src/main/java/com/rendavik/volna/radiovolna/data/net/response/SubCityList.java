/*
 * Reads a reply whose data object holds the parent city under the key city and the child cities
 * under items. Both getters go through data, so each throws when data is missing.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.data.net.response.common.NamedObject;
import com.rendavik.volna.radiovolna.model.City;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCityList extends AbsResponse {
    @SerializedName("data")
    private Data data;

    public String getParentCityName() {
        return data.parentCity.getName();
    }

    public List<City> getCities() {
        return data.items;
    }

    private class Data {
        /**
         * The JSON key is city, although the getter calls it the parent city's name.
         */
        @SerializedName("city")
        private NamedObject parentCity;
        @SerializedName("items")
        private List<City> items;
    }
}
