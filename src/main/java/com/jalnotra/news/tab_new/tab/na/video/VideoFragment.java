/*
 * Builds the video detail screen from a Video passed in the arguments. It sets up the player with
 * cover image and stream URL, the title, a formatted play count, a mobile-data warning and a
 * related-items list. On Wi-Fi, playback starts itself after half a second. On a mobile
 * connection, the warning overlay hides the start button until tapped. Related items open the
 * detail activity matching their type. In onPause all players are released and the static
 * orientation settings are reset.
 */
package com.jalnotra.news.tab_new.tab.na.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.article.Video;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.feed.ItemClickListener;
import com.jalnotra.news.tab_new.tab.feed.MixedFeedAdapter;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;
import com.jalnotra.news.tab_new.tab.web.NewsWebDetailActivity;
import com.jalnotra.news.util.NetworkUtil;
import com.jalnotra.news.util.NumberFormatUtil;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.widget.video.MyJCVideoPlayerStandard;

public class VideoFragment extends LoadingFragment {

    private Video newsData;

    public static VideoFragment newInstance(Video newsData) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news.data", newsData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so newsData is set before onCreateView calls bindViews.
        newsData = (Video) getArguments().getSerializable("news.data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsdetail_video, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Final so the click listener and autoStartPlay's runnable below can reach the player.
        final MyJCVideoPlayerStandard jcVideoPlayer = (MyJCVideoPlayerStandard) view.findViewById(R.id.jc_video);
        // Prefers getM3u8Url and falls back to getPlayUrl when that is null or empty.
        String videoUrl = newsData.getM3u8Url();
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = newsData.getPlayUrl();
        }
        //load image
        ImageLoader.getInstance(getContext()).load(newsData.getCoverUrl(), jcVideoPlayer.thumbImageView);
        //load url
        jcVideoPlayer.setUp(videoUrl, MyJCVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
        // These orientation fields are static, so they affect every player. This screen asks for
        // landscape full screen, and onPause restores sensor-driven full screen.
        MyJCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        MyJCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        //标题
        TextView title = (TextView) view.findViewById(R.id.vd_title);
        title.setText(newsData.getTitle());
        //播放次数
        TextView playCount = (TextView) view.findViewById(R.id.vd_play_count);
        playCount.setText(NumberFormatUtil.formatCount(newsData.getPlayCount()));
        //流量提示
        final View notWifiLayout = view.findViewById(R.id.not_wifi_layout);
        notWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the warning starts playback through the hidden start button, then hides
                // the warning itself.
                jcVideoPlayer.startButton.callOnClick();
                view.setVisibility(View.INVISIBLE);
            }
        });
        TextView notWifiText = (TextView) view.findViewById(R.id.not_wifi_text);
        // getFileSize is treated as bytes and truncated to whole megabytes: 5,767,168 bytes is
        // 5.5, shown as 5.
        notWifiText.setText("当前不在WIFI环境\n" + "继续播放将消耗大约" + ((int) (newsData.getFileSize() / 1024d / 1024d)) + "M流量");
        // With no connection neither branch runs, so the warning keeps its layout's default
        // visibility and nothing starts on its own.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (!NetworkUtil.isWifi(getContext())) {
                notWifiLayout.setVisibility(View.VISIBLE);
                // On mobile data the start button is hidden, so playback can only begin through
                // the warning overlay.
                jcVideoPlayer.startButton.setVisibility(View.INVISIBLE);
            } else {
                notWifiLayout.setVisibility(View.INVISIBLE);
                autoStartPlay(jcVideoPlayer);
            }
        }
        //相关列表
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.nd_rl_rv);
        // Vertical scrolling is turned off on the related list itself.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(manager);
        MixedFeedAdapter adapter = new MixedFeedAdapter();
        adapter.setData(newsData.getRelated());
        // Each handler opens a detail screen for the tapped item, passing the item under
        // "detail.data" and 2 under "detail.pos".
        adapter.setListener(new ItemClickListener() {
            @Override
            public void openDoc(NewsItem newsItem) {
                Intent intent = new Intent(getContext(), NewsDetailDocActivity.class);
                intent.putExtra("detail.data", newsItem);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openPhoto(NewsItem newsItem) {
                Intent intent = new Intent(getContext(), NewsDetailPhotoActivity.class);
                intent.putExtra("detail.data", newsItem);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openVideo(NewsItem newsItem) {
                Intent intent = new Intent(getContext(), NewsDetailVideoActivity.class);
                intent.putExtra("detail.data", newsItem);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openWeb(NewsItem newsItem) {
                Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
                intent.putExtra("detail.data", newsItem);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void showComingSoon(NewsItem newsItem) {
                // Items routed here only show a toast; no screen opens.
                ToastUtil.showShortToastRes(getContext(), R.string.func_wait);
            }
        });
        rv.setAdapter(adapter);
    }

    private void autoStartPlay(final MyJCVideoPlayerStandard jcVideoPlayer) {
        // bindViews runs on the main thread during onCreateView, so this Handler posts the start
        // click to the main thread 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jcVideoPlayer != null) {
                    jcVideoPlayer.startButton.callOnClick();
                }
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is released whenever the fragment pauses, so leaving the screen stops the
        // video.
        MyJCVideoPlayerStandard.releaseAllVideos();
        // Undoes the landscape setting from bindViews so it does not carry over to other players
        // that share these static fields.
        MyJCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        MyJCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
