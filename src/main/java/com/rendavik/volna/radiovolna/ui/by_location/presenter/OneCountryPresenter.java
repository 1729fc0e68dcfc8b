/*
 * Serves one country's screen with two data sets. Its cities are loaded and cached here, and its
 * stations are paged by the base station presenter through fetchStations. The shared instance
 * holds the country id from the last getInstance call, and both requests use it, so a screen
 * should fetch the presenter with its own id before loading. Late city replies for a country that
 * is no longer current are dropped so they cannot overwrite the new country's list.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.CityList;
import com.rendavik.volna.radiovolna.data.net.response.StationList;
import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.ui.stations.presenter.SimpleStationsPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OneCountryPresenter extends SimpleStationsPresenter<OneCountryScreen, StationList> {

    private static OneCountryPresenter instance;

    private int countryId;
    private List<City> cities = new ArrayList<>();

    private OneCountryPresenter() {
    }

    /**
     * Example: after getInstance(7) has filled the cities, getInstance(7) keeps them, while
     * getInstance(9) clears them so loadCities fetches country 9.
     */
    public static OneCountryPresenter getInstance(int countryId) {
        if (instance == null) {
            instance = new OneCountryPresenter();
        } else if (instance.countryId != countryId) {
            instance.cities.clear();
        }
        instance.countryId = countryId;
        return instance;
    }

    // ------------------------------ Cities ------------------------------

    public void loadCities() {
        // Only a non-empty list is served from memory; an empty reply means a fresh request on
        // every call.
        if (cities.size() > 0) {
            if (isViewAttached()) {
                view.showCities(cities);
            }
            return;
        }
        if (isViewAttached()) {
            view.showLoading();
        }
        // The id at send time, compared in onSuccess with the current one.
        final int requestedId = countryId;
        Api.getServerApi().getCities(countryId)
                .enqueue(new ApiCallback<CityList>() {

                    @Override public void onSuccess(CityList cityList) {
                        // An answer for an id that getInstance has since switched from is dropped.
                        if (requestedId != countryId) return;
                        // Replaced with a fresh list rather than filled in place.
                        cities = new ArrayList<>(cityList.getCities());
                        if (isViewAttached()) {
                            view.showCities(cities);
                        }
                    }

                    // Nothing is stored on failure, so the next loadCities retries.
                    @Override public void onError(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
    }

    // ------------------------------ OneCountry ------------------------------

    @Override protected Call<StationList> fetchStations(int page) {
        // Uses the current countryId at call time, not an id captured when paging started.
        return Api.getServerApi().getCountryStations(countryId, page);
    }
}
