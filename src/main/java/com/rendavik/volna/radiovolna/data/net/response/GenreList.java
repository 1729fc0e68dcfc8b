/*
 * Reads a reply whose data key is the plain array of genres, handed back unchanged.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Genre;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreList extends AbsResponse {
    @SerializedName("data")
    private List<Genre> data;

    public List<Genre> getGenres() {
        return data;
    }
}
