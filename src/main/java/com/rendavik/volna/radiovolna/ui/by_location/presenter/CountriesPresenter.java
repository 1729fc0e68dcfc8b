/*
 * Loads and caches the countries of one continent for the attached screen. The shared instance
 * keeps only one continent's list, and getInstance with a different id empties it. A screen must
 * therefore obtain the presenter through getInstance with its own id before calling loadCountries.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.CountryList;
import com.rendavik.volna.radiovolna.model.Country;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance reused for every continentId. The cached list belongs to whichever
 * continentId was passed last.
 */
public class CountriesPresenter extends Presenter<CountriesScreen> {

    private static CountriesPresenter instance;

    private int continentId;
    private List<Country> countries = new ArrayList<>();

    private CountriesPresenter() {
    }

    /**
     * Example: getInstance(3) after a load for 3 keeps the cached list; getInstance(5) then clears
     * it, so the next loadCountries fetches continent 5.
     */
    public static CountriesPresenter getInstance(int continentId) {
        if (instance == null) {
            instance = new CountriesPresenter();
        } else if (instance.continentId != continentId) {
            instance.countries.clear();
        }
        instance.continentId = continentId;
        return instance;
    }

    // ------------------------------ Countries ------------------------------

    public void loadCountries() {
        // An empty list counts as not loaded, so a continent whose reply had no countries is
        // requested again on every call.
        if (countries.size() > 0) {
            if (isViewAttached()) {
                view.showCountries(countries);
            }
            return;
        }
        if (isViewAttached()) {
            view.showLoading();
        }
        // Captured now because continentId can change before the reply arrives, and onSuccess
        // needs the id this request was sent for.
        final int requestedId = continentId;
        Api.getServerApi().getCountries(continentId)
                .enqueue(new ApiCallback<CountryList>() {

                    @Override public void onSuccess(CountryList countryList) {
                        // An answer for an id that getInstance has since switched from is dropped.
                        if (requestedId != continentId) return;
                        countries = new ArrayList<>(countryList.getCountries());
                        if (isViewAttached()) {
                            view.showCountries(countries);
                        }
                    }

                    // On failure the list stays empty, so a later call retries.
                    @Override public void onError(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
