/*
 * Holds two Retrofit instances, one for the news base URL and one for the reward base URL, built
 * when the class loads. Each gets its own OkHttpClient with optional body logging and a User-Agent
 * rewrite. getNewsApi and getGlobalApi turn them into NewsApi and GlobalApi proxies.
 */
package com.jalnotra.news.net.http;

import java.io.IOException;

import com.jalnotra.news.util.LogUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit newsRetrofit;
    private static Retrofit rewardRetrofit;

    /**
     * The interceptor reads this on every request, so setUserAgent changes the header of later
     * calls on both clients without rebuilding them.
     */
    private static String userAgent = "default okhttp";

    static {
        initNewsRetrofit();
        initRewardRetrofit();
    }

    private static Interceptor createUserAgentInterceptor(){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any User-Agent the request already had instead of adding a
                // second one.
                return chain.proceed(request.newBuilder()
                        .header("User-Agent",userAgent)
                        .method(request.method(), request.body())
                        .build());
            }
        };
    }

    public static void setUserAgent(String ua){
        userAgent = ua;
    }

    private static synchronized OkHttpClient createClient(){
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The logging setting is read only when a client is created, so enabling logs later does
        // not affect clients already built.
        if(LogUtil.isEnabled()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // Added after the logger, so logged requests show their headers before the User-Agent is
        // set.
        builder.addInterceptor(createUserAgentInterceptor());

        return builder.build();
    }

    public static synchronized void initNewsRetrofit() {
        OkHttpClient client = createClient();

        // Once set, the instance is kept, and later calls leave its base URL and client unchanged.
        if (newsRetrofit == null) {
            newsRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.getNewsBaseUrl())
                    .client(client)
                    .build();
        }
    }

    public static synchronized void initRewardRetrofit() {
        OkHttpClient client = createClient();

        if (rewardRetrofit == null) {
            rewardRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.getRewardBaseUrl())
                    .client(client)
                    .build();
        }
    }

    public static NewsApi getNewsApi() {
        return newsRetrofit.create(NewsApi.class);
    }
    public static GlobalApi getGlobalApi() {
        return rewardRetrofit.create(GlobalApi.class);
    }
}
