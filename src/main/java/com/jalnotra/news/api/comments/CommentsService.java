/*
 * Fetches one page of comments for a news item. fetchComments builds the headers and body and
 * enqueues the call on the shared news API client. On success it passes the decoded
 * CommentsResponse through CommentParser before handing the thread list to the listener. Error
 * codes and messages go straight to onError, and completion goes to onFinish.
 */
package com.jalnotra.news.api.comments;

import android.content.Context;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import news.debug.comments.Comment;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

public class CommentsService {

    private NewsApi service = null;

    public CommentsService() {
        service = RetrofitClient.getNewsApi();
    }

    public void fetchComments(Context context, String newsId, int page, final ResponseListener<List<Comment>> listener) {
        CommentsRequest request = new CommentsRequest();
        service.commentList(request.buildParams(context), request.buildBody(newsId, page)).enqueue(new ResultParser<CommentsResponse>() {
            @Override
            public Class getModelClass() {
                return CommentsResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, CommentsResponse model) {
                // The list handed on is null when the response lacks comment data, so the listener
                // must handle null as well as an empty list.
                listener.onSuccess(CommentParser.parseComments(model));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
