/*
 * Station-list screen that can also show the current country's cities.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.ui.stations.presenter.StationsScreen;

import java.util.List;

public interface OneCountryScreen extends StationsScreen {
    void showCities(List<City> cities);
}
