/*
 * The test checks how ApiCallback turns each call's outcome into onSuccess or onError. A known
 * station succeeds, and a missing station reports the server's status and message. An unknown path
 * reports HTTP 404 with its reason text, and an unreachable port reports status -5. outcome
 * collapses each enqueued call into one string and waits for it with TestApp.idleUntil.
 */
package com.rendavik.volna.radiovolna.data.net;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.data.net.response.AbsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    @Test
    public void onlyHttpAndBodyStatus200SucceedOtherwiseTheCodeOrMinus5IsReported() throws IOException {
        String server = TestApp.server().baseUrl();
        int closedPort;
        // A port is bound and closed again, so no listener is expected on it when the last call
        // tries to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        assertEquals("ok", outcome(Api.getServerApi().getOneStation(1)));
        assertEquals("404 Station 999 not found", outcome(Api.getServerApi().getOneStation(999)));
        // getSubCities' path is relative, so under this base URL it names no endpoint: HTTP 404.
        assertEquals("404 Not Found", outcome(api(server + "missing/").getSubCities(100)));
        // Only the -5 prefix is compared; the rest of the message is not.
        assertTrue(outcome(api("http://127.0.0.1:" + closedPort + "/").getOneStation(1)).startsWith("-5 "));
    }

    /**
     * A separate Retrofit is built here so calls can target a base URL other than the app's own.
     */
    private static ServerApi api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(ServerApi.class);
    }

    private static <T extends AbsResponse> String outcome(Call<T> call) {
        // The one-element array lets the anonymous callback write the result this method reads
        // after waiting.
        String[] result = new String[1];
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result[0] = "ok";
            }

            @Override
            public void onError(int status, String errorMessage) {
                result[0] = status + " " + errorMessage;
            }
        });
        // The main looper is idled until either callback has written a result, for at most ten
        // seconds.
        TestApp.idleUntil(() -> result[0] != null);
        return result[0];
    }
}
