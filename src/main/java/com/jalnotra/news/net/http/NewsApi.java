/*
 * Declares the news-service endpoints as Retrofit calls resolved against the news base URL, so
 * "login" becomes ".../newsgt/ent/login". Each method takes a header map from a request's params
 * class and yields the raw ResponseBody, because the client registers no converter; request bodies
 * are prebuilt RequestBody objects sent unchanged. Path, query and multipart annotations fill in
 * the rest of each URL or body.
 */
package com.jalnotra.news.net.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NewsApi {

	@GET("news/config/layout")
	Call<ResponseBody> getLayout(@HeaderMap Map<String, String> headers);

	/**
	 * Retrofit percent-encodes newsid by default, so a value containing "/" stays one path segment
	 * instead of adding levels.
	 */
	@GET("news/operate/docnews/{newsid}")
	Call<ResponseBody> getDocNews(@HeaderMap Map<String, String> headers, @Path("newsid") String newsid);

	/**
	 * The caller supplies the full URL, and start is appended as a query parameter, for example
	 * url "list" with page 2 requests list?start=2.
	 */
	@GET()
	Call<ResponseBody> getByUrl(@HeaderMap Map<String, String> headers, @Url String url, @Query("start") int page);

	/**
	 * Each map entry becomes one query parameter; Retrofit rejects null keys or values in the map
	 * when it builds the request.
	 */
	@GET("baad")
	Call<ResponseBody> getAds(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

	/**
	 * The file travels as its own part, and each formData entry becomes a part named by its key,
	 * all in one multipart/form-data body.
	 */
	@Multipart
	@POST("user/headimg")
	Call<ResponseBody> uploadHeadImage(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> formData);

	/**
	 * The body must already carry its content type, since no converter serializes objects here.
	 */
	@POST("login")
	Call<ResponseBody> login(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("news/config/dmb")
    Call<ResponseBody> getDmbConfig(@HeaderMap Map<String, String> headers);

    @GET("news/operate/photonews/{newsid}")
    Call<ResponseBody> getPhotoNews(@HeaderMap Map<String, String> headers, @Path("newsid") String newsid);

    /**
     * Same request shape as getByUrl: the caller's url with start appended, so "list" and page 0
     * gives "list?start=0".
     */
    @GET()
    Call<ResponseBody> getPagedUrl(@HeaderMap Map<String, String> headers, @Url String url, @Query("start") int page);

    /**
     * Takes a query map as getAds does; NewsClient passes a single "ps" entry here.
     */
    @GET("tpad")
    Call<ResponseBody> getTpad(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @POST("loginvcode")
    Call<ResponseBody> loginVcode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * A POST with no body parameter, so only the headers carry request data.
     */
    @POST("user/info")
    Call<ResponseBody> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * Follows the same pattern as getDocNews and getPhotoNews and differs only in the path prefix.
     */
    @GET("news/operate/vedionews/{newsid}")
    Call<ResponseBody> getVideoNews(@HeaderMap Map<String, String> headers, @Path("newsid") String newsid);

    @POST("vcode2")
    Call<ResponseBody> sendVcode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Uses the URL as given and adds no query; a relative url resolves under the news base path.
     */
    @GET()
    Call<ResponseBody> getUrl(@HeaderMap Map<String, String> headers, @Url String url);

    @POST("findPwd")
    Call<ResponseBody> findPassword(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("user/vcodepwd")
    Call<ResponseBody> changePasswordByVcode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 登出用户
     */
    @POST("user/logout")
    Call<ResponseBody> logout(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("news/dev/reg")
    Call<ResponseBody> registerDev(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 屏幕信息数据
     */
    @POST("news/screen/infos")
    Call<ResponseBody> postScreenInfos(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 用户订阅主题
     */
    @POST("news/topic/sub")
    Call<ResponseBody> subscribeTopic(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 操作分享
     */
    @POST("news/operate/share")
    Call<ResponseBody> shareOperate(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 用户修改资料接口
     */
    @POST("user/update")
    Call<ResponseBody> updateUser(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取推荐列表
     */
    @POST("user/refer/list")
    Call<ResponseBody> listRefer(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Deprecated
    @POST("user/refer/accountBind")
    Call<ResponseBody> accountBind(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 绑定推荐码
     */
    @POST("user/refer/bindRefer")
    Call<ResponseBody> bindRefer(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 操作打开
     */
    @POST("news/operate/open")
    Call<ResponseBody> openOperate(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 操作完成
     */
    @POST("news/operate/finish")
    Call<ResponseBody> finishOperate(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 操作结束
     */
    @POST("news/operate/end")
    Call<ResponseBody> endOperate(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("qb")
    Call<ResponseBody> postFeedback(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 评论列表接口
     */
    @POST("comment/list")
    Call<ResponseBody> commentList(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
