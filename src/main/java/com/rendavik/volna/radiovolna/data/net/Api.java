package com.rendavik.volna.radiovolna.data.net;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    private static ServerApi serverApi;
    private static OkHttpClient okHttpClient;

    /**
     * Builds the ServerApi on the first call and returns that same instance on later calls.
     */
    public static ServerApi getServerApi() {
        if (null == serverApi) {
            serverApi = createServerApi(GsonConverterFactory.create());
        }
        return serverApi;
    }

    /**
     * The HTTP client of the ServerApi, setting and all; Glide loads the app's images through it.
     */
    public static OkHttpClient getOkHttpClient() {
        getServerApi();
        return okHttpClient;
    }

    private static ServerApi createServerApi(GsonConverterFactory converterFactory) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // With the system property radiovolna.server set (e.g. http://127.0.0.1:8080), every
        // request, the absolute IP-lookup URL included, goes to that server with the same path and
        // query. Unset or unparsable, no interceptor is added and nothing changes.
        final HttpUrl server = HttpUrl.parse(System.getProperty("radiovolna.server", ""));
        if (server != null) {
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        okHttpClient = clientBuilder.build();
        // Relative ServerApi paths resolve against this base URL. Retrofit requires the base URL
        // to end with a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.stations.example/")
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .build();
        return retrofit.create(ServerApi.class);
    }
}
