/*
 * Builds one shared Retrofit instance in the static initializer and hands out ApiService proxies
 * from it. Full request and response bodies are logged only when LogUtil reports logging is
 * enabled.
 */
package com.jalnotra.news.network.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.jalnotra.news.util.LogUtil;

public class ApiClient {
    
    private static Retrofit retrofit;

    static {
        // Runs once, when the class is first used, so retrofit is set before createService can be
        // called.
        initRetrofit();
    }

    private static synchronized OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        if (LogUtil.isEnabled()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full bodies of every request and response.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logInterceptor);
        }
        return httpClientBuilder.build();
    }

    private static synchronized void initRetrofit() {
        OkHttpClient httpClient = createHttpClient();
        // Builds Retrofit only when none exists yet. The HTTP client above is created even if it
        // ends up unused.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    // "union.server" (e.g. "http://127.0.0.1:8080") points it at another server.
                    .baseUrl(System.getProperty("union.server", "https://cpu-openapi.baidu.com") + "/api/v2/")
                    .client(httpClient)
                    .build();
        }
    }

    public static ApiService createService() {
        // Each call creates a new proxy over the same shared client.
        return retrofit.create(ApiService.class);
    }
}
