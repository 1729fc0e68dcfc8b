/*
 * Splits each Retrofit result into onSuccess or onError. onSuccess runs only when both the HTTP
 * code and the body's own status equal 200.
 */
package com.rendavik.volna.radiovolna.data.net;

import com.rendavik.volna.radiovolna.data.net.response.AbsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends AbsResponse> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any other HTTP code goes to onError with the HTTP reason phrase, 201 and 204 included.
        if (response.code() == 200) {
            handleResponse(response.body());
        } else {
            onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network and parse failures report -5, a value no HTTP status takes, with the throwable's
        // message.
        onError(-5, t.getLocalizedMessage());
    }

    private void handleResponse(T absResponse) {
        // A 200 reply can still fail: a body with status 404 reaches onError(404, errorMessage).
        if (absResponse.getStatus() == 200) {
            onSuccess(absResponse);
        } else {
            onError(absResponse.getStatus(), absResponse.getErrorMessage());
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onError(int status, String errorMessage);
}
