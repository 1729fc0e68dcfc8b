/*
 * Main screen contract: StationsScreen's paging callbacks plus search results and the visited
 * stations list.
 */
package com.rendavik.volna.radiovolna.ui.main;

import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.stations.presenter.StationsScreen;

import java.util.List;

public interface MainScreen extends StationsScreen {
    void showFoundStations(List<Station> stations);
    void showVisitedStations(List<Station> stations);
}
