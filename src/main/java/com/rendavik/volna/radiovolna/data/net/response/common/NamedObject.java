/*
 * Holds a single name field that Gson fills from a JSON "name" key.
 */
package com.rendavik.volna.radiovolna.data.net.response.common;

import com.google.gson.annotations.SerializedName;

public class NamedObject {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
