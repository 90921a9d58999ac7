/*
 * Shows a video article. On creation it fetches the video for the news id behind a loading
 * indicator. On success it places a VideoFragment in the container and installs a player listener.
 * Starting playback updates the read time, and entering full screen turns gestures off until full
 * screen is left. Automatic ending is disabled here; instead, once reading ends, the end report is
 * sent after Advert.readSeconds seconds.
 */
package com.jalnotra.news.tab_new.tab.na.video;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jzvd.JZUserAction;

import com.jalnotra.news.R;
import com.jalnotra.news.advert.Advert;
import com.jalnotra.news.article.Video;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.video.VideoApi;
import com.jalnotra.news.tab_new.tab.NewsDetailActivity;
import com.jalnotra.news.widget.video.MyJCVideoPlayerStandard;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NewsDetailVideoActivity extends NewsDetailActivity {

   private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadVideo(getNewsId());
    }

    private void loadVideo(String id) {
        showLoading();
        new VideoApi().fetchVideo(getActivityContext(), id, new ErrorHandlingListener<Video>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Video response) {
                showVideo(response);
            }
        });
    }

    private void showVideo(Video video) {
        title = video.getTitle();
        showFragment(VideoFragment.newInstance(video), R.id.container);
        // The listener goes through a static setter on the player class, so it is not tied to this
        // fragment's player, and it is set again on each successful load.
        MyJCVideoPlayerStandard.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                if (type == JZUserAction.ON_CLICK_START_ICON) {
                    updateReadTime();
                }
                if (type == JZUserAction.ON_ENTER_FULLSCREEN) {
                    // Gestures stay off from entering full screen until the quit event turns them
                    // back on.
                    disableGesture();
                }
                if (type == JZUserAction.ON_QUIT_FULLSCREEN) {
                    enableGesture();
                }
            }
        });
    }

    @Override
    protected void onReadEnd() {
        super.onReadEnd();
        reportEndDelayed();
    }

    /**
     * 延时后调用 reportEnd
     */
    private void reportEndDelayed() {
        // Emits a single true, delayed and delivered on the main thread. bindUntilDestroy drops it
        // if the activity is destroyed first, so reportEnd does not run after destruction.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        e.onNext(true);
                    }
                })
                .delay(Advert.readSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        reportEnd();
                    }
                });
    }

    @Override
    protected boolean isAutoEndEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true, the press counts as handled and the activity
        // stays open.
        if (MyJCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getShareTitle() {
        // The share title is empty and the share content is the video title, which is null until a
        // load succeeds.
        return "";
    }

    @Override
    protected String getShareContent() {
        return title;

    }

}
