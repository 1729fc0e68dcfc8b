/*
 * Pairs a Station with the time it was added. It is a mutable holder with an empty constructor and
 * one that sets both fields together.
 */
package com.rendavik.volna.radiovolna.data.local.items;

import com.rendavik.volna.radiovolna.model.Station;

public class FavoriteStation {
    /**
     * Plain long whose unit and clock the caller picks; the empty constructor leaves it at zero
     * and the station null until the setters run.
     */
    private long addedTime;
    private Station station;

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public Station getStation() {
        return station;
    }

    public FavoriteStation() {
    }

    public FavoriteStation(long addedTime, Station station) {
        this.addedTime = addedTime;
        this.station = station;
    }
}
