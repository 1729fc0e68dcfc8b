/*
 * Loads the continent list once per process and hands it to whichever screen is attached. A single
 * shared instance holds the list, so after the first successful reply every later loadContinents
 * call answers from memory without a request. Each view call is guarded by isViewAttached because
 * the network reply may arrive after the screen has gone.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.ContinentList;
import com.rendavik.volna.radiovolna.model.Continent;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ContinentsPresenter extends Presenter<ContinentsScreen> {

    private static ContinentsPresenter instance;

    /**
     * Null means never loaded; a failed request leaves it null so the next call tries again.
     */
    private List<Continent> continents = null; // однократная загрузка

    private ContinentsPresenter() {
    }

    public static ContinentsPresenter getInstance() {
        if (instance == null) {
            instance = new ContinentsPresenter();
        }
        return instance;
    }

    // ------------------------------ Continents ------------------------------

    public void loadContinents() {
        if (continents != null) {
            if (isViewAttached()) {
                view.showContinents(continents);
            }
            return;
        }
        if (isViewAttached()) {
            view.showLoading();
        }
        Api.getServerApi().getContinents()
                .enqueue(new ApiCallback<ContinentList>() {

                    @Override public void onSuccess(ContinentList continentList) {
                        // Copied into a new list so the cache does not share the response's list
                        // object.
                        continents = new ArrayList<>(continentList.getContinents());
                        if (isViewAttached()) {
                            view.showContinents(continents);
                        }
                    }

                    // Only the spinner is hidden; no error reaches the screen and nothing is
                    // cached.
                    @Override public void onError(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
