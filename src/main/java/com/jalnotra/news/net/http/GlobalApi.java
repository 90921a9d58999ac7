/*
 * Retrofit endpoints resolved against the reward base URL; each takes caller-built headers and
 * returns the raw body for the caller to parse. "s" and "r" each serve a GET read and a POST
 * action.
 */
package com.jalnotra.news.net.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GlobalApi {

    @GET("global/config")
    Call<ResponseBody> getGlobalConfig(@HeaderMap Map<String, String> headers);

    /**
     * An absolute url replaces the base URL; a relative one resolves under the reward path.
     */
    @GET()
    Call<ResponseBody> getByUrl(@HeaderMap Map<String, String> headers, @Url String url);

    @GET("s")
    Call<ResponseBody> getSignIn(@HeaderMap Map<String, String> headers);

    @GET("r")
    Call<ResponseBody> getRedPacket(@HeaderMap Map<String, String> headers);

    @POST("s")
    Call<ResponseBody> signIn(@HeaderMap Map<String, String> headers);

    @POST("r")
    Call<ResponseBody> openRedPacket(@HeaderMap Map<String, String> headers);

}
