/*
 * A country category from JSON, whose image string doubles as the flag that CategoryAdapter asks
 * for.
 */
package com.rendavik.volna.radiovolna.model;

import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;
import com.google.gson.annotations.SerializedName;

public class Country implements CategoryAdapter.CategoryItem {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("alt_name")
    private String altName;
    @SerializedName("image")
    private String image;
    @SerializedName("hasCities")
    private boolean hasCities;

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAltName() {
        return altName;
    }

    public String getImage() {
        return image;
    }

    @Override
    public boolean hasSubCategory() {
        // Only countries whose JSON hasCities is true report a sub-level; a missing key leaves the
        // field at its default of false.
        return hasCities;
    }

    @Override
    public String getFlag() {
        // Returns the same value as getImage.
        return image;
    }

    public boolean hasCities() {
        return hasCities;
    }
}
