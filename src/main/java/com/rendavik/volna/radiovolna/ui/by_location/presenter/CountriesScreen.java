/*
 * Screen contract for one continent's countries: the inherited loading methods plus delivery of
 * the loaded list.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.model.Country;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface CountriesScreen extends LoadingContentScreen {
    void showCountries(List<Country> countries);
}
