/*
 * Fetches one station's details from the server API by id and passes them to an attached
 * OneStationScreen. forStation builds a new presenter on every call and keeps it in a static
 * field, so each caller gets a fresh object with no view attached. load shows the loading
 * indicator and enqueues the request; on error it only hides the indicator.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.OneStationResponse;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

public class OneStationPresenter extends Presenter<OneStationScreen> {

    private static OneStationPresenter instance;

    private int stationId;

    public static OneStationPresenter forStation(int stationId) {
        instance = new OneStationPresenter();
        instance.stationId = stationId;
        return instance;
    }

    public void load() {
        if (isViewAttached()) {
            view.showLoading();
        }
        // Each callback checks isViewAttached because the answer can arrive after the view has
        // detached.
        Api.getServerApi().getOneStation(stationId).enqueue(new ApiCallback<OneStationResponse>() {
            @Override
            public void onSuccess(OneStationResponse response) {
                if (isViewAttached()) {
                    view.showStation(response.getOneStation());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }
}
