/*
 * Holds the now-playing track either as one combined "last_song" text or as separate artist and
 * song values, and renders whichever is set through toString. All three fields survive parcelling.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LastSong implements Parcelable {

    @SerializedName("last_song")
    private String artistWithSong;

    @SerializedName("artist")
    private String artist;

    @SerializedName("song")
    private String song;

    public String getArtistWithSong() {
        return artistWithSong;
    }

    public LastSong() {
    }

    public LastSong(String artist, String song) {
        this.artist = artist;
        this.song = song;
    }

    public LastSong(String lastSong) {
        if (lastSong != null) {
            // Splits on " - " with its spaces: "A - B" gives artist A and song B, "B" gives song B
            // only, and three or more parts leave both fields null.
            String[] array = lastSong.split(" - ");
            if (array.length == 2) {
                artist = array[0];
                song = array[1];
            } else if (array.length == 1) {
                song = array[0];
            }
        }
    }

    @Override
    public String toString() {
        // Without a song, the combined text is returned, or "" if that is also null.
        if (song == null) {
            if (artistWithSong == null) {
                return "";
            } else {
                return artistWithSong;
            }
        }
        StringBuilder sb = new StringBuilder();
        // The artist is optional: artist "A" and song "B" give "A - B", and with no artist the
        // result is just "B".
        if (artist != null) {
            sb.append(artist)
                    .append(" - ");
        }
        sb.append(song);
        return sb.toString();
    }

    /**
     * Reads in the same order writeToParcel writes: combined text, then artist, then song.
     */
    protected LastSong(Parcel in) {
        artistWithSong = in.readString();
        artist = in.readString();
        song = in.readString();
    }

    public static final Creator<LastSong> CREATOR = new Creator<LastSong>() {
        @Override
        public LastSong createFromParcel(Parcel in) {
            return new LastSong(in);
        }

        @Override
        public LastSong[] newArray(int size) {
            return new LastSong[size];
        }
    };

    public String getArtist() {
        return artist;
    }

    public String getSong() {
        return song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistWithSong);
        dest.writeString(artist);
        dest.writeString(song);
    }
}
