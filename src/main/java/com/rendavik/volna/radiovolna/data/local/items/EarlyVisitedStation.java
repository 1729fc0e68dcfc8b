/*
 * Pairs a Station with the time it was visited. It is a mutable holder with an empty constructor
 * and one that sets both fields together.
 */
package com.rendavik.volna.radiovolna.data.local.items;

import com.rendavik.volna.radiovolna.model.Station;

public class EarlyVisitedStation {
    /**
     * Plain long whose unit and clock the caller picks; the empty constructor leaves it at zero
     * until setVisitTime runs.
     */
    private long visitTime;
    private Station station;

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public Station getStation() {
        return station;
    }

    public EarlyVisitedStation() {
    }

    public EarlyVisitedStation(long visitTime, Station station) {
        this.visitTime = visitTime;
        this.station = station;
    }
}
