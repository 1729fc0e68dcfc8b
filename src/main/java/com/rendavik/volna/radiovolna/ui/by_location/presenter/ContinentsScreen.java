/*
 * Screen contract for the continents list: the inherited loading methods plus delivery of the
 * loaded continents.
 */
package com.rendavik.volna.radiovolna.ui.by_location.presenter;

import com.rendavik.volna.radiovolna.model.Continent;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface ContinentsScreen extends LoadingContentScreen {
    void showContinents(List<Continent> continents);
}
