/*
 * Lets callers read stations the same way from replies whose JSON keeps the list in different
 * places.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.Station;

import java.util.List;

public abstract class StationsResponse extends AbsResponse{
    public abstract List<Station> getStations();
}
