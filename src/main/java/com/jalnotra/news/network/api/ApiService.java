/*
 * Retrofit endpoint definitions that return raw response bodies for the caller to parse.
 */
package com.jalnotra.news.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The whole target URL is given per call, overriding the base URL.
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * The body is sent as given and resolved against the base URL as "data/list".
     */
    @POST("data/list")
    Call<ResponseBody> postDataList(@Body RequestBody jsonBody);
}
