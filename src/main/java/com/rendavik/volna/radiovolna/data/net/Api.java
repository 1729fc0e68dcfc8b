package com.rendavik.volna.radiovolna.data.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    private static ServerApi serverApi;

    /**
     * Builds the ServerApi on the first call and returns that same instance on later calls.
     */
    public static ServerApi getServerApi() {
        if (null == serverApi) {
            serverApi = createServerApi(GsonConverterFactory.create());
        }
        return serverApi;
    }

    private static ServerApi createServerApi(GsonConverterFactory converterFactory) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Relative ServerApi paths resolve against this base URL. Retrofit requires the base URL
        // to end with a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.stations.example/")
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .build();
        return retrofit.create(ServerApi.class);
    }
}
