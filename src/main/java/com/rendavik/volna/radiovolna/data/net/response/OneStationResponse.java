/*
 * Reads a reply whose data key holds one station's details as a single OneStation object.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.rendavik.volna.radiovolna.model.OneStation;
import com.google.gson.annotations.SerializedName;

public class OneStationResponse extends AbsResponse {
    @SerializedName("data")
    private OneStation oneStation;

    public OneStation getOneStation() {
        return oneStation;
    }
}
