/*
 * A sub-genre category from JSON whose display name comes from the "tag_id" key rather than
 * "name".
 */
package com.rendavik.volna.radiovolna.model;

import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;
import com.google.gson.annotations.SerializedName;

public class SubGenre implements CategoryAdapter.CategoryItem {

    @SerializedName("id")
    private int id;
    @SerializedName("tag_id")
    private String name;

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFlag() {
        return null;
    }

    @Override
    public boolean hasSubCategory() {
        // Returns true for every sub-genre; like Genre, it has no flag image.
        return true;
    }
}
