/*
 * Base screen for a news detail page that shows the item passed in the intent and reports reading,
 * sharing and rewards for it. Read tracking starts when a subclass calls updateReadTime, which
 * fetches the required reading seconds if needed and then sends a start report. After that report,
 * either a timer counts touched five-second ticks until the required time is reached and sends an
 * end report, or onReadEnd is called instead. The end report's countdown delays a reward fetch,
 * whose text appears as a snackbar. Separately, onPause reports the timestamp kept in
 * lastResumeTime.
 */
package com.jalnotra.news.tab_new.tab;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnotra.news.R;
import com.jalnotra.news.advert.Advert;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.Countdown;
import com.jalnotra.news.model.TextValue;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.api.task.TaskFetchService;
import com.jalnotra.news.api.countdown.CountdownApi;
import com.jalnotra.news.reward.RewardSubmitter;
import com.jalnotra.news.api.report.ReadReportApi;
import com.jalnotra.news.net.request.reward.RewardClient;
import com.jalnotra.news.net.service.share.ShareService;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.util.share.PlatformCallback;
import com.jalnotra.news.util.share.ShareDialog;
import com.jalnotra.news.widget.loading.LoadingViewFactory;
import com.jalnotra.news.widget.snackbar.SnackbarUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

public abstract class NewsDetailActivity extends ToolbarActivity {
    /**
     * Timer period in milliseconds. Each touched tick also adds this amount to readTime.
     */
    private static int intervalMs = 5000;
    /**
     * Milliseconds of touched reading counted since startReadTimer last reset it.
     */
    private int readTime;
    // true 用户有过触摸事件;
    private boolean userTouched;
    // true 开始上报已成功
    private boolean reportStarted = false;
    // true 正在进行上报阅读时间
    private boolean reportingStart = false;
    // true 结束上报已成功
    private boolean endReported = false;
    // true 正在进行上报总计阅读时间
    private boolean endReporting = false;

    /**
     * Called after a successful start report when isAutoEndEnabled is false, and empty by default.
     * reportEnd is protected, so a subclass can send the end report itself.
     */
    protected void onReadEnd() {
    }

    /**
     * True picks the built-in touch timer after the start report, and false calls onReadEnd
     * instead.
     */
    protected abstract boolean isAutoEndEnabled();

    /**
     * Any {{refer}} placeholder in the result is replaced by the account id. An empty result shows
     * an error toast instead of the share dialog.
     */
    protected abstract String getShareContent();

    public abstract String getShareTitle();

    // 上次进入页面的时间戳
    private long lastResumeTime;
    private MenuItem shareItem;
    private NewsItem newsDetail;
    private View loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newsdetail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.title_detail));

        // Expected under "detail.data". When it is missing, an error toast is shown and the
        // activity finishes.
        newsDetail = (NewsItem) getIntent().getSerializableExtra("detail.data");
        if (null == newsDetail) {
            ToastUtil.showShortToastRes(getActivityContext(), R.string.error_news);
            finish();
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // Created once and hidden straight away. showLoading and hideLoading do nothing until it
        // exists.
        if (null == loadingView) {
            loadingView = LoadingViewFactory.createLoadingView(getActivityContext(), container);
            hideLoading();
        }
    }

    protected void showLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        // Kept so hideShareButton and showShareButton can toggle it later. Both do nothing until
        // this has run.
        shareItem = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected void hideShareButton() {
        // Called from onCreateOptionsMenu, so no menu rebuild here (it would call back endlessly).
        if (null != shareItem) {
            shareItem.setVisible(false);
        }
    }

    protected void showShareButton() {
        if (null != shareItem) {
            shareItem.setVisible(true);
            // invalidateOptionsMenu rebuilds the menu, which runs onCreateOptionsMenu again and
            // fetches shareItem afresh.
            this.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // share action
        if (item.getItemId() == R.id.action_share) {
            String shareText = getShareContent();
            if (!TextUtils.isEmpty(shareText)) {
                String id = AccountManager.getInstance().getId();
                // A null id is replaced by an empty string. Example: "Read {{refer}}" with id 42
                // becomes "Read 42".
                shareText = shareText.replace("{{refer}}", id == null ? "" : id);
                ShareDialog dialog = new ShareDialog(getActivityContext());
                dialog.setCallback(new PlatformCallback() {
                    @Override
                    public void onPlatformSelected(String platform) {
                        // Each platform picked in the dialog is reported through reportShare.
                        reportShare(platform);
                    }
                });
                // use platform logo
                Uri imageUri = ImageLoader.getResourceUri(getActivityContext(), R.mipmap.ic_launcher);
                String image = imageUri.toString();
                dialog.share(image, getShareUrl(), getShareTitle(), shareText);
            } else {
                ToastUtil.showShortToastRes(getActivityContext(), R.string.error_share);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private NewsItem getNewsInfo() {
        return newsDetail;
    }

    public String getNewsTitle() {
        return getNewsInfo().getTitle();
    }

    public String getShareUrl() {
        return getNewsTitle();
    }

    public String getNewsId() {
        return getNewsInfo().getContentId();
    }

    public String getDetailUrl() {
        return getNewsInfo().getDetailUrl();
    }

    public String getChannelId() {
        return getNewsInfo().getChannelId();
    }

    private int getReadPosition() {
        // The intent's "detail.pos" wins; the item's position is only the fallback.
        return getIntent().getIntExtra("detail.pos", getNewsInfo().getPosition());
    }

    // 来源
    protected String getOrigin() {
        String origin = getIntent().getStringExtra("detail.origin");
        // A missing "detail.origin" extra falls back to a fixed default string.
        return origin == null ? "jrkx" : origin;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Zero means updateReadTime never ran, so nothing is reported. Otherwise the stored
        // timestamp is reported, and onResume takes a new one for the next session.
        if (0 != lastResumeTime) {
            reportReadTime(lastResumeTime);
            lastResumeTime = System.currentTimeMillis();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed only once updateReadTime has set it, so while it stays zero onPause reports
        // nothing.
        if (0 != lastResumeTime) {
            lastResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Keeps the first entry time. Advert.readSeconds is the required reading time. While it
     * is not positive, the value is fetched and this method runs again after each successful
     * fetch.
     */
    protected void updateReadTime() {
        // Set only on the first call. Later calls keep the value that onPause and onResume
        // advance.
        if (0 == lastResumeTime) {
            lastResumeTime = System.currentTimeMillis();
        }

        if (Advert.readSeconds <= 0) {
            // 没有阅读时间，从网络请求
            ToastUtil.showDebugToast(getActivityContext(), "\u5f53\u524d\u6ca1\u6709\u9605\u8bfb\u65f6\u95f4\uff0c\u83b7\u53d6\u4e2d...");
            // Only onSuccess continues the loop. When the fetch fails, nothing further runs and no
            // start report is sent.
            fetchReadDuration();
        } else {
            ToastUtil.showDebugToast(getActivityContext(), "\u5f53\u524d\u9605\u8bfb\u65f6\u95f4\uff1a" + Advert.readSeconds + "s");
            reportStart();
        }
    }

    private void fetchReadDuration() {
        new TaskFetchService().fetchTasks(getActivityContext(), new BaseResponseListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                updateReadTime();
            }
        });
    }

    // 请求开始上报
    private void reportStart() {
        // reportingStart blocks a second request while one is in flight, and reportStarted blocks
        // any request after a success. A failure clears only reportingStart, so a later call can
        // try again.
        if (reportStarted || reportingStart) {
            return;
        }
        reportingStart = true;
        new RewardSubmitter().submitReward(getActivityContext(), getNewsId(), getDetailUrl(), getChannelId(), getReadPosition(), getNewsTitle(), getOrigin(), new BaseResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer pv) {
                ToastUtil.showDebugToast(getActivityContext(), "\u4e0a\u62a5\u5f00\u59cb\u6210\u529f:" + pv);
                reportStarted = true;
                reportingStart = false;
                // A positive pv is shown as reward text. Zero or less shows nothing, but the end
                // flow still continues.
                if (pv > 0) {
                    showRewardOverlay(new TextValue("" + pv));
                }

                if (isAutoEndEnabled()) {
                    ToastUtil.showDebugToast(getActivityContext(), "\u4f7f\u7528\u9ed8\u8ba4\u7684\u4e0a\u62a5\u7ed3\u675f\u903b\u8f91");
                    startReadTimer();
                } else {
                    ToastUtil.showDebugToast(getActivityContext(), "\u4e0d\u4f7f\u7528\u9ed8\u8ba4\u7684\u4e0a\u62a5\u7ed3\u675f\u903b\u8f91");
                    onReadEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showDebugToast(getActivityContext(), "\u4e0a\u62a5\u5f00\u59cb\u5931\u8d25\uff1a" + msg);
                reportingStart = false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch anywhere in the activity marks the current interval as read, until a tick
        // counts it and clears the flag.
        userTouched = true;
        return super.dispatchTouchEvent(event);
    }

    private void startReadTimer() {
        // Clearing both values makes each run start from zero. The interval then ticks every
        // intervalMs and stops when the activity is destroyed, through bindUntilDestroy.
        userTouched = false;
        readTime = 0;
        Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilDestroy())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return isReadTimeReached();
                    }
                }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The filter's call already cleared userTouched, so this second call adds nothing.
                if (isReadTimeReached()) {
                    // Later ticks keep calling reportEnd, which returns at once after a success.
                    reportEnd();
                }
                userTouched = false;
            }
        });
    }

    /**
     * Adds one interval only when a touch happened since the last tick, then clears the touch, so
     * idle time is never counted. Example: with readSeconds 30, six touched ticks give 30000 ms
     * and the check passes.
     */
    private boolean isReadTimeReached() {
        if (userTouched) {
            readTime += intervalMs;
            userTouched = false;
        }
        // Advert.readSeconds is read on every tick, so a changed value takes effect on the next
        // check.
        return readTime >= Advert.readSeconds * 1000;
    }

    // 请求结束上报
    protected void reportEnd() {
        // Uses the same guards as reportStart: one request at a time, none after a success, and a
        // retry allowed after an error.
        if (endReported || endReporting) {
            return;
        }

        endReporting = true;
        new CountdownApi().fetchCountdown(getActivityContext(), getNewsId(), getDetailUrl(), getChannelId(), getReadPosition(), getNewsTitle(), getOrigin(), new BaseResponseListener<Countdown>() {
            @Override
            public void onSuccess(Countdown result) {
                ToastUtil.showDebugToast(getActivityContext(), "\u4e0a\u62a5\u7ed3\u675f\u6210\u529f\n" + result.getSeconds() + "\u79d2 \u540e\u67e5\u8be2");
                endReported = true;
                endReporting = false;
                // The countdown gives both the wait in seconds and the URL for the reward fetch.
                showRewardDelayed(result);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showDebugToast(getActivityContext(), "\u6ca1\u6709\u83b7\u5f97\u5956\u52b1\uff1a" + code);
                endReporting = false;
            }
        });
    }

    /**
     * Waits result.getSeconds() seconds, then passes result.getCallbackUrl() on as the reward URL.
     */
    private void showRewardDelayed(final Countdown result) {
        // Emits one value after getSeconds() × 1000 ms, waiting on the io scheduler and delivering
        // on the main thread. Example: 15 seconds gives a 15000 ms delay. Destroying the activity
        // drops it before the reward fetch.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        e.onNext(true);
                    }
                })
                .delay(result.getSeconds() * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilDestroy())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        fetchReward(result.getCallbackUrl());
                    }
                });
    }

    private void fetchReward(String url) {
        // On success, shows the returned text in the same snackbar used for the start report's pv.
        new RewardClient().fetchReward(this, url, new BaseResponseListener<TextValue>() {

            @Override
            public void onSuccess(TextValue result) {
                showRewardOverlay(result);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showDebugToast(getActivityContext(), msg);
            }
        });
    }

    /**
     * The snackbar is anchored to the layout's container view.
     */
    private void showRewardOverlay(TextValue result) {
        View view = findViewById(R.id.container);
        SnackbarUtil.showSnackbar(getActivityInstance(), view, result);
    }


    private void reportShare(String platform) {
        new ShareService().shareNews(getActivityContext(), getNewsId(), getDetailUrl(), getChannelId(), platform, getNewsTitle(), getOrigin());
    }

    // 当用户退出的时候上报浏览时长
    private void reportReadTime(long lastResumeTime) {
        // Sends the stored timestamp together with the item's id, URL, channel, position, title
        // and origin.
        new ReadReportApi().reportRead(getActivityContext(), getNewsId(), getDetailUrl(), getChannelId(), getReadPosition(), lastResumeTime, getNewsTitle(), getOrigin());
    }
}
