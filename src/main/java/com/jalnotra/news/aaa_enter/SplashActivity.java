/*
 * Runs the launch screen. It asks for storage and phone-state permissions, then either opens the
 * next page at once or posts a three-second fallback timer while an ad is fetched. A fetched image
 * ad is shown with a countdown ring that doubles as a skip button, and a missing ad gets a hidden
 * two-second countdown instead. Every exit goes through jumpToMain, which picks the guide or the
 * main page and finishes the splash. The handler and the adLoaded flag are shared by the timer and
 * the ad path.
 */
package com.jalnotra.news.aaa_enter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnotra.news.R;
import com.jalnotra.news.aaa_enter.bean.SplashAd;
import com.jalnotra.news.aaa_enter.guide.GuidePageActivity;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.net.service.splash.AdService;
import com.jalnotra.news.tab_account.AboutUsActivity;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.imageload.EmptyImageLoadCallback;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.widget.cicle.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import news.debug.DebugPayload;
import news.debug.DebugViewActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created on the main thread with the activity, so posted runnables run on the UI thread and
     * can start activities.
     */
    private Handler handler = new Handler();// 创建UI主线程的Handler
    /**
     * Set once the ad path owns navigation; the fallback timer then does nothing and the countdown
     * decides when to leave.
     */
    private boolean adLoaded = false;

    // 首屏广告的样式
    private final int splashStyle = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the splash is not the task's root and was started from the launcher icon, the app
        // already runs in this task, so the splash closes and the existing screens come back
        // instead of the flow restarting.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        // Immersive sticky mode on API 19 and up hides the navigation bar while the splash shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // 闪屏页面逻辑：
        // 1. 申请权限
        // 2. 跳转下一页面

        requestPermissions();
    }

    private void jumpToMain() {
        final Intent dst;
        // The guide flag stays true until markGuideShown runs, so a first launch goes to the guide
        // page and later ones to the main page; finishing keeps the splash out of the back stack.
        if (GuideStatus.shouldShowGuide(this)) {
            dst = new Intent(this, GuidePageActivity.class);
        } else {
            dst = new Intent(this, EntryTargets.mainActivity);
        }
        startActivity(dst);
        this.finish();
    }


    private void requestPermissions() {
        //申请的权限
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_ask_sdcard), R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_ask_phone), R.drawable.permission_ic_phone));

        int mainColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme());
        // The dialog lists both permissions with the primary color on their icons; only onFinish
        // moves the flow on, and closing the dialog leaves the splash where it is.
        HiPermission.create(this)
                .title(getString(R.string.permission_ask_title))
                .permissions(permissionItems)
                .style(R.style.PermissionStyle)
                .filterColor(mainColor)//图标的颜色
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = getIntent();
                        // 判断从activity跳转到某个特定页面
                        if (intent.getBooleanExtra("isJump", false)) {
                            jumpToMain();
                        } else {
                            // 权限通过之后
                            scheduleJump();
                            // The timer is already posted before the request starts, so the splash
                            // still leaves after 3000 ms if the ad never answers.
                            fetchAd();
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    /**
     * Posts one jump 3000 ms ahead that fires only while adLoaded is still false, for example when
     * the ad request takes longer than three seconds.
     */
    private void scheduleJump() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adLoaded) {
                    jumpToMain();
                }
            }
        }, 3000/*ms*/);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message keeps the fallback timer from starting a page after this
        // activity is gone.
        super.onDestroy();
        // 取消未执行的任务
        handler.removeCallbacksAndMessages(null);
    }

    private void showAd(final SplashAd ad) {
        // The ad callback can arrive after a jump has already finished the splash; then nothing is
        // shown.
        if (isFinishing()) {
            return;
        }

        // 进度条和跳过显示
        final CircleProgressView progressView = findViewById(R.id.banner_canceljump);
        // The countdown reaching 0 leaves the splash.
        progressView.setProgressListener(new CircleProgressView.ProgressListener() {
            @Override
            public void onProgress(int current) {
                if (current == 0) {
                    jumpToMain();
                }
            }
        });
        // Tapping the ring acts as skip; the countdown is stopped first so it cannot call
        // jumpToMain a second time.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressView.stopCountdown();//停止倒计时
                jumpToMain();
            }
        });

        // The image is loaded only when splashStyle is 2 and an ad exists; adLoaded is set on
        // success alone, so after a failed load the fallback timer can still fire.
        if (splashStyle == 2 && ad != null) {
            ImageLoader imageLoader = ImageLoader.getInstance(this);
            imageLoader.loadWithCallback(ad.getImageUrl(), new EmptyImageLoadCallback() {
                @Override
                public void onLoadFailed(String imageUri, View view, String failReason) {
                    renderSplash(progressView, false, null, null);
                }

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    adLoaded = true;
                    renderSplash(progressView, true, loadedImage, ad);
                }
            });
        } else {
            // With no ad the splash still runs the two-second countdown, and adLoaded set to true
            // silences the fallback timer.
            adLoaded = true;
            renderSplash(progressView, false, null, null);
        }

        // Debugging
        setupDebugEntries(progressView);
    }

    private void renderSplash(CircleProgressView progressView, boolean hasImageAd, Bitmap adImage, final SplashAd ad) {
        if (isFinishing()) {
            return;
        }

        if (hasImageAd) {
            progressView.setVisibility(View.VISIBLE);
            // Duration is taken in seconds: an ad with duration 5 gives a 5000 ms countdown.
            progressView.setTimeMillis(ad.getDuration() * 1000/* ms */);
            ImageView imageView = (ImageView) findViewById(R.id.banner);

            // Scales the bitmap height to the view's width to keep its ratio: width 1080 and a
            // 720×1280 bitmap give 1080*1280/720 = 1920. Multiplying before dividing keeps integer
            // precision.
            int realImageHeight = imageView.getWidth() * adImage.getHeight() / adImage.getWidth();

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, realImageHeight);
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(adImage);

            if (ad.isClickable()) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception while parsing the link or starting the viewer is printed,
                        // and the splash stays open.
                        try {
                            Intent i = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(ad.getLinkUrl()));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // The ring is hidden but still counts down, so this path leaves after 2000 ms.
            progressView.setVisibility(View.INVISIBLE);
            progressView.setTimeMillis(2000/* ms */);
        }
        progressView.startCountdown();
    }

    private void fetchAd() {
        AdService service = new AdService();
        // Both outcomes reach showAd; an error passes null, which selects the no-image countdown.
        service.loadAd(asContext(), new BaseResponseListener<SplashAd>() {
            @Override
            public void onSuccess(SplashAd data) {
                showAd(data);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                super.onError(errCode, errMessage);
                showAd(null);
            }
        });
    }


    private Context asContext() {
        return this;
    }

    private void setupDebugEntries(final CircleProgressView progressView) {
        View button1 = findViewById(R.id.debug_enter1);
        View button2 = findViewById(R.id.debug_enter2);

        // Debug buttons are hidden in product release builds; their click handlers are attached
        // either way.
        if (ApplicationUtil.isProductRelease()) {
            button1.setVisibility(View.INVISIBLE);
            button2.setVisibility(View.INVISIBLE);
        } else {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
        }

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the timer and the countdown keeps the splash from navigating away
                // while the opened screen is in front; the splash itself is not finished.
                handler.removeCallbacksAndMessages(null);
                progressView.stopCountdown();// 停止倒计时

                Intent intent = new Intent(getApplicationContext(), DebugViewActivity.class);
                intent.putExtra("test", new DebugPayload());
                startActivity(intent);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                progressView.stopCountdown();//停止倒计时

                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
    }

}
