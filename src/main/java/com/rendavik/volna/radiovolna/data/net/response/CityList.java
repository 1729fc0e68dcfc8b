/*
 * Reads a reply whose data object holds the country under the key country and its cities under
 * items. Both getters go through data, so each throws a NullPointerException when the reply had no
 * data key.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.data.net.response.common.NamedObject;
import com.rendavik.volna.radiovolna.model.City;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityList extends AbsResponse {
    @SerializedName("data")
    private Data data;

    public String getCountryName() {
        return data.country.getName();
    }

    public List<City> getCities() {
        return data.items;
    }

    private class Data {
        @SerializedName("country")
        private NamedObject country;
        @SerializedName("items")
        private List<City> items;
    }
}
