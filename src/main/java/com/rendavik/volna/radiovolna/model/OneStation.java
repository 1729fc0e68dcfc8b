/*
 * Holds full station details parsed by Gson from a station response, including playlist, genres
 * and lists of similar stations. Display helpers build text on demand. getLastSong parses the
 * combined last-song string when no LastSong object is held, getRF joins frequency and prefix, and
 * getDescription appends the joined genre tag ids to the coordinates. The class is Parcelable so
 * it can move between components, and the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendavik.volna.radiovolna.model.station.StationGenre;
import com.rendavik.volna.radiovolna.model.station.StationPlaylist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneStation implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private String image;
    @SerializedName("pic")
    private String pic;
    @SerializedName("fm")
    private String fm;
    @SerializedName("prefix")
    private String fmPrefix;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("genres_group_id")
    private int genresGroupId;
    @SerializedName("cities_group_id")
    private int citiesGroupId;
    @SerializedName("last_song")
    private String lastSongWithArtist;
    /**
     * Not tied to the last_song key. When this is null, getLastSong builds a LastSong from
     * lastSongWithArtist instead.
     */
    private LastSong lastSong;
    @SerializedName("enabled")
    private int enabled;
    @SerializedName("coordinates")
    private String coordinates;
    @SerializedName("playlist")
    private StationPlaylist playlist;
    @SerializedName("genres")
    private List<StationGenre> genres;
    @SerializedName("similar_genre")
    private List<Station> similarGenreStations;
    @SerializedName("similar_city")
    private List<Station> similarCityStations;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getFm() {
        return fm;
    }

    public String getFmPrefix() {
        return fmPrefix;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getLastSongWithArtist() {
        return lastSongWithArtist;
    }

    public String getCoordinates() {
        return coordinates;
    }

    /**
     * Must mirror writeToParcel. playlist and genres are not written, so after unparcelling they
     * are null and getGenres returns "".
     */
    protected OneStation(Parcel in) {
        id = in.readInt();
        title = in.readString();
        author = in.readString();
        url = in.readString();
        image = in.readString();
        pic = in.readString();
        fm = in.readString();
        fmPrefix = in.readString();
        country = in.readString();
        city = in.readString();
        genresGroupId = in.readInt();
        citiesGroupId = in.readInt();
        lastSongWithArtist = in.readString();
        lastSong = in.readParcelable(LastSong.class.getClassLoader());
        enabled = in.readInt();
        coordinates = in.readString();
        similarGenreStations = in.createTypedArrayList(Station.CREATOR);
        similarCityStations = in.createTypedArrayList(Station.CREATOR);
    }

    public StationPlaylist getPlaylist() {
        return playlist;
    }

    public List<Station> getSimilarGenreStations() {
        return similarGenreStations;
    }

    public List<Station> getSimilarCityStations() {
        return similarCityStations;
    }

    public LastSong getLastSong() {
        // The parsed result is not stored back, so each call without a held object parses the
        // string again and returns a new instance.
        if (lastSong != null) return lastSong;
        return new LastSong(lastSongWithArtist);
    }

    public String getRF() {
        // Both parts are needed. If either is null the result is ""; otherwise fm "101.7" and
        // prefix "FM" give "101.7 FM".
        if (fm == null || fmPrefix == null) {
            return "";
        }
        return fm + " " + fmPrefix;
    }

    public String getDescription() {
        String gen = getGenres();
        // Falls back to the coordinates alone when getGenres is empty, which includes the
        // unparcelled case. Otherwise it returns the coordinates, then " / ", then the genre list.
        if (gen != null && gen.length() > 0) return coordinates + " / " + gen;
        else return coordinates;
    }

    /**
     * Joins each genre's tag id with ", " and adds no trailing separator: tag ids "rock" and "pop"
     * give "rock, pop". Null or empty genres give "".
     */
    public String getGenres() {
        StringBuilder genreBuilder = new StringBuilder();
        if (genres != null) {
            for (int i = 0; i < genres.size(); i++) {
                genreBuilder.append(genres.get(i).getTagId());
                if (i < genres.size() - 1) genreBuilder.append(", ");
            }
        }
        return genreBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract with the Parcel constructor, so adding or moving a
        // field needs the same change in both places.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(pic);
        dest.writeString(fm);
        dest.writeString(fmPrefix);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeInt(genresGroupId);
        dest.writeInt(citiesGroupId);
        // lastSong may be null; writeParcelable records that and readParcelable gives null back,
        // and getLastSong then derives it from lastSongWithArtist again.
        dest.writeString(lastSongWithArtist);
        dest.writeParcelable(lastSong, flags);
        dest.writeInt(enabled);
        dest.writeString(coordinates);
        // The similar-station lists are written with Station's own parcelling, and a null list
        // comes back as null from createTypedArrayList.
        dest.writeTypedList(similarGenreStations);
        dest.writeTypedList(similarCityStations);
    }

    /**
     * Android uses this factory to rebuild instances; the nested similar-station lists are rebuilt
     * through Station.CREATOR.
     */
    public static final Creator<OneStation> CREATOR = new Creator<OneStation>() {
        @Override
        public OneStation createFromParcel(Parcel in) {
            return new OneStation(in);
        }

        @Override
        public OneStation[] newArray(int size) {
            return new OneStation[size];
        }
    };
}
