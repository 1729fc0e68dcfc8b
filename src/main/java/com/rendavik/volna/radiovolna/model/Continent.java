/*
 * A continent category parsed from the JSON id and name. It can be shown through CategoryAdapter
 * and passed between Android components as a Parcelable.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;
import com.google.gson.annotations.SerializedName;

public class Continent implements CategoryAdapter.CategoryItem, Parcelable {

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
    public boolean hasSubCategory() {
        // Constant true, so every continent reports a sub-level whatever its data.
        return true;
    }

    public Continent() {

    }

    @Override
    public String getFlag() {
        // A continent has no flag image.
        return null;
    }

    /**
     * Reads id, then name. This order must match writeToParcel, or the values come back misread.
     */
    protected Continent(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Continent> CREATOR = new Creator<Continent>() {
        @Override
        public Continent createFromParcel(Parcel in) {
            return new Continent(in);
        }

        @Override
        public Continent[] newArray(int size) {
            return new Continent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
