/*
 * Holds the JSON from the IP lookup, with each field kept as a string. Only the country is
 * exposed. It has no status field, so nothing checks it for success.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.google.gson.annotations.SerializedName;

public class IpInfo {
    @SerializedName("ip")
    private String ip;
    @SerializedName("hostname")
    private String hostname;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    /**
     * Filled from the key country, as the lookup service returns it.
     */
    @SerializedName("country")
    private String country;
    @SerializedName("loc")
    private String loc;
    @SerializedName("org")
    private String org;
    @SerializedName("postal")
    private String postal;

    public String getCountry() {
        return country;
    }
}
