/*
 * Supplies data for the main screen as a process-wide singleton. The recommended list is paged
 * from the server by country: the country code comes once from an IP lookup and is kept in a
 * static field, and each page request then passes it with the page number through fetchStations,
 * the hook the base presenter calls. Visited stations come from a local database stream and
 * searches go straight to the server; every result reaches the view only while one is attached.
 */
package com.rendavik.volna.radiovolna.ui.main;

import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.IpInfo;
import com.rendavik.volna.radiovolna.data.net.response.MainStationList;
import com.rendavik.volna.radiovolna.data.net.response.StationList;
import com.rendavik.volna.radiovolna.ui.stations.presenter.SimpleStationsPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends SimpleStationsPresenter<MainScreen, MainStationList> {

    private static MainPresenter instance;
    /**
     * Static, so once resolved it is reused by every later loadStations call and no second IP
     * lookup is made; it stays null until a lookup returns a body.
     */
    private static String countryCode;

    private Disposable stationsSubscription;

    private MainPresenter() {
    }

    public static MainPresenter getInstance() {
        if (instance == null) {
            instance = new MainPresenter();
        }
        return instance;
    }

    @Override
    protected Call<MainStationList> fetchStations(int page) {
        return Api.getServerApi().getMainPageStations(countryCode, page);
    }

    /**
     * Loads the first recommended page, resolving the country first when it is still unknown, and
     * in both cases subscribes again to the visited stations stream.
     */
    public void loadStations() {
        if (countryCode == null) {
            fetchCountryCode();
        } else {
            loadFirstPage();
        }

        subscribeToStations();
    }

    private void fetchCountryCode() {
        Api.getServerApi().getIpInfo().enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                // A response without a body leaves countryCode null, so the next loadStations call
                // tries the lookup again; for now only the loading indicator is hidden.
                IpInfo info = response.body();
                if (info != null) {
                    countryCode = info.getCountry();
                    // The first page is requested only after the country code is stored, so
                    // fetchStations never runs with a null code on this path.
                    loadFirstPage();
                } else if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Each call disposes of the stored subscription and replaces it. Visited stations are
     * delivered on the main thread while a view is attached.
     */
    private void subscribeToStations() {
        // Disposing of the previous subscription first keeps repeated loadStations calls from
        // stacking up duplicate listeners.
        if (stationsSubscription != null) stationsSubscription.dispose();
        stationsSubscription = ThisApp.getDatabase().earlyVisitedStationDao().getVisitedStations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stations -> {
                    if (isViewAttached()) {
                        view.showVisitedStations(stations);
                    }
                });
    }

    /**
     * Loading is shown first; a success hands the found stations to the view, whose
     * showFoundStations also hides the progress bar, while an error only hides loading.
     */
    public void searchStations(String query) {
        if (isViewAttached()) {
            view.showLoading();
        }
        Api.getServerApi().search(query).enqueue(new ApiCallback<StationList>() {
            @Override
            public void onSuccess(StationList stationList) {
                if (isViewAttached()) {
                    view.showFoundStations(stationList.getStations());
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
