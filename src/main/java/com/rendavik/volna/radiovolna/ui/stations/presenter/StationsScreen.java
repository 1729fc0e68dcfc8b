/*
 * Defines the contract for a screen that lists stations: showStations replaces the list and
 * appendStations adds a later page.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface StationsScreen extends LoadingContentScreen {

    void showStations(List<Station> stations);

    void appendStations(List<Station> stations, int page);
}
