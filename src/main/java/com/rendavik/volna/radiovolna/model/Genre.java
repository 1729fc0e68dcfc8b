/*
 * A genre category from the JSON id and name, with no flag image.
 */
package com.rendavik.volna.radiovolna.model;

import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;
import com.google.gson.annotations.SerializedName;

public class Genre implements CategoryAdapter.CategoryItem {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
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
        // Returns true for every genre, regardless of its data.
        return true;
    }
}
