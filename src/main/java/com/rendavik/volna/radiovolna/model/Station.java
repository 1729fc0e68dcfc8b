/*
 * A station list entry from JSON that keeps the song and genres as plain strings, with getters,
 * setters, two display helpers and Parcelable support. fromOneStation flattens a detailed
 * OneStation into this shape. It turns the genre list into one comma-joined string and the
 * LastSong into just the song title.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Station implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("fm")
    private String fm;
    /**
     * The JSON key here is "fm_prefix", not the "prefix" that OneStation uses.
     */
    @SerializedName("fm_prefix")
    private String fm_prefix;
    @SerializedName("image")
    private String image;
    @SerializedName("song")
    private String song;
    /**
     * Already a single display string, unlike the list that OneStation holds.
     */
    @SerializedName("genres")
    private String genres;
    @SerializedName("coordinates")
    private String coordinates;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFm() {
        return fm;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public String getFm_prefix() {
        return fm_prefix;
    }

    public void setFm_prefix(String fm_prefix) {
        this.fm_prefix = fm_prefix;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * No-argument constructor used by fromOneStation, which then sets the fields directly.
     */
    public Station() {
    }

    protected Station(Parcel in) {
        id = in.readInt();
        title = in.readString();
        fm = in.readString();
        fm_prefix = in.readString();
        image = in.readString();
        song = in.readString();
        genres = in.readString();
        coordinates = in.readString();
        country = in.readString();
        city = in.readString();
    }

    public String getDescription() {
        // A known song takes priority over location and genres. With no song, non-empty genres
        // give "coordinates / genres"; otherwise only the coordinates are returned.
        if (song != null) return song;
        if (genres != null && genres.length() > 0) {
            return coordinates + " / " + genres;
        }
        else return coordinates;
    }

    public String getRF() {
        // Returns "" unless both fm and fm_prefix are set; fm "101.7" with prefix "FM" gives
        // "101.7 FM".
        if (fm == null || fm_prefix == null) {
            return "";
        }
        return fm + " " + fm_prefix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in the same order the Parcel constructor reads them, so both must
        // change together.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(fm);
        dest.writeString(fm_prefix);
        dest.writeString(image);
        dest.writeString(song);
        dest.writeString(genres);
        dest.writeString(coordinates);
        dest.writeString(country);
        dest.writeString(city);
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    public static Station fromOneStation(OneStation station) {
        Station result = new Station();
        result.id = station.getId();
        result.title = station.getTitle();
        result.fm = station.getFm();
        result.fm_prefix = station.getFmPrefix();
        result.image = station.getImage();
        // Only the song part is copied and the artist is dropped. When the combined text had no "
        // - ", the whole text lands here as the song.
        result.song = station.getLastSong().getSong();
        // A station without genres gives an empty string here, so getDescription leaves out the "
        // / " suffix.
        result.genres = station.getGenres();
        result.coordinates = station.getCoordinates();
        result.country = station.getCountry();
        result.city = station.getCity();
        return result;
    }
}
