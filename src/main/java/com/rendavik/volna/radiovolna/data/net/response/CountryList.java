/*
 * Reads a reply whose data object wraps the countries under items. getCountries throws a
 * NullPointerException when data is absent.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Country;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryList extends AbsResponse {
    @SerializedName("data")
    private Data data;

    public List<Country> getCountries() {
        return data.items;
    }

    private class Data {
        @SerializedName("items")
        private List<Country> items;
    }
}
