/*
 * Reads a reply whose data key is itself the array of continents, handed back unchanged.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Continent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContinentList extends AbsResponse {
    @SerializedName("data")
    private List<Continent> data;

    public List<Continent> getContinents() {
        return data;
    }
}
