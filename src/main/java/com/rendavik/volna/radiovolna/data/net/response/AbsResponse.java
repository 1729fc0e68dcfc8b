/*
 * Base of every server reply body. Gson fills status, exec and errorMessage from the top-level
 * JSON keys, and ApiCallback counts only status 200 as success.
 */
package com.rendavik.volna.radiovolna.data.net.response;

import com.google.gson.annotations.SerializedName;

public abstract class AbsResponse {
    /**
     * A missing status key leaves 0, which ApiCallback reports as an error.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("exec")
    private double exec;
    @SerializedName("errorMessage")
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public double getExec() {
        return exec;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
