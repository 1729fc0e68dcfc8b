/*
 * Declares the server endpoints as Retrofit calls. Each method maps to one GET or POST and returns
 * a Call, and Gson reads its body into a response class. Every reply type except IpInfo extends
 * AbsResponse, so those calls can be handled through ApiCallback. Paged endpoints take the page
 * number as their last path segment.
 */
package com.rendavik.volna.radiovolna.data.net;

import com.rendavik.volna.radiovolna.data.net.response.CityList;
import com.rendavik.volna.radiovolna.data.net.response.ContinentList;
import com.rendavik.volna.radiovolna.data.net.response.CountryList;
import com.rendavik.volna.radiovolna.data.net.response.GenreList;
import com.rendavik.volna.radiovolna.data.net.response.GenreStationList;
import com.rendavik.volna.radiovolna.data.net.response.IpInfo;
import com.rendavik.volna.radiovolna.data.net.response.LastSongResponse;
import com.rendavik.volna.radiovolna.data.net.response.MainStationList;
import com.rendavik.volna.radiovolna.data.net.response.OneStationResponse;
import com.rendavik.volna.radiovolna.data.net.response.PlaylistResponse;
import com.rendavik.volna.radiovolna.data.net.response.StationList;
import com.rendavik.volna.radiovolna.data.net.response.SubGenreList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ServerApi {
    @GET("/v1/genres/genres-categories")
    Call<GenreList> getGenres();

    /**
     * Both arguments become path segments: country code RU and page 2 give
     * /v1/stations/main-page/RU/2.
     */
    @GET("/v1/stations/main-page/{country_code}/{page}")
    Call<MainStationList> getMainPageStations(@Path("country_code") String countryCode, @Path("page") int page);

    @GET("/v1/countries/one-country/{country_id}")
    Call<CityList> getCities(@Path("country_id") int countryId);

    @GET("/v1/stations/one-station/{station_id}")
    Call<OneStationResponse> getOneStation(@Path("station_id") int stationId);

    @GET("/v1/stations/playlist/{station_id}/{page}")
    Call<PlaylistResponse> getStationPlaylist(@Path("station_id") int stationId, @Path("page") int page);

    @GET("/v1/stations/last-song/{station_id}")
    Call<LastSongResponse> getLastSong(@Path("station_id") int stationId);

    /**
     * A full URL overrides the base URL, so this call leaves the app's server. IpInfo is not an
     * AbsResponse, so it cannot use ApiCallback.
     */
    @GET("https://ipinfo.io/json")
    Call<IpInfo> getIpInfo();

    @GET("/v1/cities/one-city/{city_id}/{page}")
    Call<StationList> getCityStations(@Path("city_id") int cityId, @Path("page") int page);

    @GET("/v1/countries/list-continents")
    Call<ContinentList> getContinents();

    @GET("/v1/countries/list/{continent_id}")
    Call<CountryList> getCountries(@Path("continent_id") int continentId);

    /**
     * Without the leading slash, Retrofit resolves this path against the base URL's path. The base
     * URL ends at the host root, so it reaches the same place as the others.
     */
    @GET("v1/cities/sub-city/{city_id}")
    Call<CityList> getSubCities(@Path("city_id") int cityId);

    @GET("/v1/genres/list/{genre_id}")
    Call<SubGenreList> getSubGenres(@Path("genre_id") int genreId);

    @GET("/v1/genres/one-genre/{genre_id}/{page}")
    Call<GenreStationList> getGenreStations(@Path("genre_id") int genreId, @Path("page") int page);

    @GET("/v1/countries/country-stations/{country_id}/{page}")
    Call<StationList> getCountryStations(@Path("country_id") int countryId, @Path("page") int page);

    /**
     * The word is sent as a form-encoded POST body field named word, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("/v1/stations/search")
    Call<StationList> search(@Field("word") String word);
}
