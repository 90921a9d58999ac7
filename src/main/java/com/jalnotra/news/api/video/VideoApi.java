/*
 * Fetches a video item by content id and hands the parsed Video to a listener. fetchVideo takes
 * headers from VideoHeaders, asks the shared NewsApi for the video news, and lets ResultParser
 * decode the reply as VideoResponse. VideoParser builds the Video from that reply; completion and
 * errors go to the listener unchanged.
 */
package com.jalnotra.news.api.video;

import android.content.Context;

import com.jalnotra.news.article.Video;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;
import com.jalnotra.news.net.base.ResponseListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class VideoApi {
    private NewsApi service = null;

    public VideoApi(){
        service = RetrofitClient.getNewsApi();
    }

    public void fetchVideo(Context context, String contentId, final ResponseListener<Video> listener){
        VideoHeaders headers = new VideoHeaders();
        Call<ResponseBody> call = service.getVideoNews(headers.getHeaders(context), contentId);
        call.enqueue(new ResultParser<VideoResponse>() {
            @Override
            public Class getModelClass() {
                return VideoResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, VideoResponse data) {
                // parseVideo returns a new Video rather than null, so the result is passed to
                // onSuccess without a check.
                Video video = VideoParser.parseVideo(data);
                listener.onSuccess(video);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });

    }
}
