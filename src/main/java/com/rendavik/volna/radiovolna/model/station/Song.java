/*
 * This playlist entry holds four strings that Gson fills from JSON keys or that the Parcel
 * constructor fills, and they are only read afterwards. There are no setters, so an entry never
 * changes after it is built. writeToParcel and the Parcel constructor must keep the same order, or
 * every field after a mismatch reads back into the wrong field.
 */
package com.rendavik.volna.radiovolna.model.station;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One playlist entry. image is only the file name; PlaylistAdapter adds the image path prefix and
 * shows a placeholder when it is null. Parcelable so PlaylistFragment can keep its list in the
 * saved state.
 */
public class Song implements Parcelable {

    /**
     * A key missing from the JSON leaves its field null, and writeString and readString carry null
     * through a Parcel, so a null image survives a round trip.
     */
    @SerializedName("artist")
    private String artist;
    @SerializedName("song")
    private String song;
    @SerializedName("time")
    private String time;
    @SerializedName("image")
    private String image;

    public String getArtist() {
        return artist;
    }

    public String getSong() {
        return song;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    /**
     * No-arg constructor used when Gson builds it.
     */
    public Song() {
    }

    /**
     * Order is artist, song, time, image, matching writeToParcel.
     */
    protected Song(Parcel in) {
        artist = in.readString();
        song = in.readString();
        time = in.readString();
        image = in.readString();
    }

    /**
     * Parcel and Bundle readers use this creator to rebuild saved playlist lists.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artist);
        dest.writeString(song);
        dest.writeString(time);
        dest.writeString(image);
    }
}
