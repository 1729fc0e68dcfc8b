/*
 * Station-list screen that can also show the sub-cities of the current city.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.ui.stations.presenter.StationsScreen;

import java.util.List;

public interface OneCityScreen extends StationsScreen {
    void showSubCities(List<City> subCities);
}
