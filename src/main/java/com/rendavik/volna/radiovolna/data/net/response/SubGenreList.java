/*
 * Reads a reply whose data object wraps the sub-genres under items. getSubGenres throws a
 * NullPointerException if data is absent.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.SubGenre;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubGenreList extends AbsResponse {
    @SerializedName("data")
    private Data data;

    public List<SubGenre> getSubGenres() {
        return data.items;
    }

    private class Data {
        @SerializedName("items")
        private List<SubGenre> items;
    }
}
