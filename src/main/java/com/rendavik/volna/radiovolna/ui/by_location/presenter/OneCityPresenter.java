/*
 * Serves one city's screen with two data sets. Its sub-cities are loaded and cached here, and its
 * stations are paged by the base station presenter through fetchStations. Both use the cityId set
 * by the last getInstance call, so the shared instance follows whichever city screen asked most
 * recently. Sub-city replies for a city that is no longer current are discarded.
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

public class OneCityPresenter extends SimpleStationsPresenter<OneCityScreen, StationList> {

    private static OneCityPresenter instance;

    private int cityId;
    private List<City> subCities = new ArrayList<>();

    private OneCityPresenter() {
    }

    /**
     * Asking for another id clears the sub-city cache, while the same id keeps it: 12 then 12
     * keeps the list, but 12 then 34 empties it.
     */
    public static OneCityPresenter getInstance(int cityId) {
        if (instance == null) {
            instance = new OneCityPresenter();
        } else if (instance.cityId != cityId) {
            instance.subCities.clear();
        }
        instance.cityId = cityId;
        return instance;
    }

    // ------------------------------ SubCities ------------------------------

    public void loadSubCities() {
        // Empty means not loaded, so a city without sub-cities makes a request on each call.
        if (subCities.size() > 0) {
            if (isViewAttached()) {
                view.showSubCities(subCities);
            }
            return;
        }
        if (isViewAttached()) {
            view.showLoading();
        }
        // Captured so the check in onSuccess compares against the id this request was made for.
        final int requestedId = cityId;
        Api.getServerApi().getSubCities(cityId)
                .enqueue(new ApiCallback<CityList>() {

                    @Override public void onSuccess(CityList cityList) {
                        // An answer for an id that getInstance has since switched from is dropped.
                        if (requestedId != cityId) return;
                        subCities = new ArrayList<>(cityList.getCities());
                        if (isViewAttached()) {
                            view.showSubCities(subCities);
                        }
                    }

                    // The cache stays empty after a failure, leaving the next call free to retry.
                    @Override public void onError(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
    }

    // ------------------------------ OneCity ------------------------------

    @Override protected Call<StationList> fetchStations(int page) {
        // Reads cityId at call time, so a page requested after getInstance switched cities comes
        // from the new city.
        return Api.getServerApi().getCityStations(cityId, page);
    }
}
