/*
 * A compact station record with id, title, stream url, image, a ready-made frequency label and the
 * last song. It is built from a OneStation or from saved preferences and passed between components
 * as a Parcelable.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortStation implements Parcelable {

    private int id;
    private String title;
    private String url;
    private String image;
    /**
     * Holds an already formatted label, such as "101.7 FM" from OneStation.getRF, or "" when that
     * station had no frequency.
     */
    private String rf;
    private LastSong lastSong;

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

    public LastSong getLastSong() {
        return lastSong;
    }

    public void setLastSong(LastSong lastSong) {
        this.lastSong = lastSong;
    }

    public void setRf(String rf) {
        this.rf = rf;
    }

    /**
     * Reads lastSong before rf to match writeToParcel. The public constructor takes rf before the
     * song, so parcel order and argument order must be kept apart when editing.
     */
    protected ShortStation(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        image = in.readString();
        lastSong = in.readParcelable(LastSong.class.getClassLoader());
        rf = in.readString();
    }

    public String getRF() {
        return rf;
    }

    /**
     * Copies the display values, so later changes to the OneStation's strings are not seen here.
     * The LastSong reference is whatever getLastSong returns: the held object or a freshly parsed
     * one.
     */
    public static ShortStation createFromOneStation(OneStation station) {
        return new ShortStation(station.getId(),
                station.getTitle(),
                station.getUrl(),
                station.getImage(),
                station.getRF(),
                station.getLastSong());
    }

    public ShortStation(int id, String title, String url, String image, String rf, LastSong song) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.rf = rf;
        this.image = image;
        lastSong = song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeParcelable(lastSong, flags);
        dest.writeString(rf);
    }

    public static final Creator<ShortStation> CREATOR = new Creator<ShortStation>() {
        @Override
        public ShortStation createFromParcel(Parcel in) {
            return new ShortStation(in);
        }

        @Override
        public ShortStation[] newArray(int size) {
            return new ShortStation[size];
        }
    };
}
