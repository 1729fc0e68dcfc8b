/*
 * Defines the contract for a screen that shows one station's details, adding showStation to the
 * inherited loading calls.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.model.OneStation;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

public interface OneStationScreen extends LoadingContentScreen {

    void showStation(OneStation station);

}
