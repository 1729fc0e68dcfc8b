/*
 * CategoryAdapter shows this location row, filled by Gson from its SerializedName keys. Its three
 * fields are set only by Gson or by the Parcel constructor, never by setters. writeToParcel and
 * the Parcel constructor use one fixed field order, so a new field must go in the same position in
 * both. getFlag always returns null, and hasSubCategory returns the same value as hasSubCities.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * City or sub-city row. It has no flag, and it opens a further level only when it has sub-cities.
 * It is Parcelable so CitiesFragment can keep its list in the saved state.
 */
public class City implements CategoryAdapter.CategoryItem, Parcelable {

    /**
     * When the JSON lacks a key, the field keeps its default: 0 for id, null for name, false for
     * hasSubCities.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * JSON key is camelCase "hasSubCities", like "hasCities" in Country.
     */
    @SerializedName("hasSubCities")
    private boolean hasSubCities;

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
        // Only cities with sub-cities open another list level.
        return hasSubCities;
    }

    public boolean hasSubCities() {
        return hasSubCities;
    }

    /**
     * No-arg constructor used when Gson or callers build it directly.
     */
    public City() {
    }

    /**
     * Reads id, name, then hasSubCities. This must mirror writeToParcel exactly.
     */
    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        hasSubCities = in.readByte() != 0;
    }

    /**
     * Parcel and Bundle readers use this to rebuild single City objects and arrays, and ModelsTest
     * round-trips through it.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (hasSubCities ? 1 : 0));
    }
}
