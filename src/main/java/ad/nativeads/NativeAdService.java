/*
 * Keeps a shared pool of native ads filled in the background while one activity lives. loadAds
 * creates an AdViewNativeManager and requests an ad; its listener turns the first returned map
 * into a NativeAdBean, offers it to the static queue, and calls scheduleLoad, which posts the next
 * loadAds on the Handler, so requests chain themselves. Consumers take ads with pollAd and report
 * through the manager kept in each bean. Destroying the watched activity cancels pending posts and
 * empties the queue.
 */
package ad.nativeads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.jalnotra.loader.AdViewNativeManager;
import com.jalnotra.loader.loaderInterface.AdViewNativeListener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class NativeAdService {
    /**
     * 广告对象队列
     */
    private static Queue<NativeAdBean> adQueue = new ArrayDeque<>();
    /**
     * 是否开启调试模式（打印日志）
     */
    private static boolean debugLog = false;

    private Activity activity;
    private String appId;
    private String slotId;

    private AdViewNativeManager adManager;
    /**
     * 运行中的activity
     */
    private Set<String> activeActivities = new HashSet<>();

    /**
     * Because this is built during construction, creating the service on a thread without a Looper
     * throws.
     */
    private Handler handler = new Handler();

    private static LogListener logListener;

    /**
     * 读取一条可用的广告
     *
     * @return 广告对象
     */
    public static NativeAdBean pollAd() {
        // Returns null when the queue is empty; poll removes the ad, so each one is handed out
        // once.
        NativeAdBean ad = adQueue.poll();
        if (ad != null) {
            log(200, "读取了一个广告");
        }
        return ad;
    }

    /**
     * @return 当前广告队列长度
     */
    public static int getQueueSize() {
        return adQueue.size();
    }

    /**
     * @param debugLog 是否开启调试模式（打印日志）
     * @param activity 用于申请广告的activity，销毁时会自动停止请求
     * @param appId    appId
     * @param slotId   广告位id
     */
    public NativeAdService(boolean debugLog, Activity activity, String appId, String slotId) {
        // debugLog is static, so the most recently constructed service sets logging for every
        // instance.
        NativeAdService.debugLog = debugLog;
        this.activity = activity;
        this.appId = appId;
        this.slotId = slotId;
        watchActivity(activity);
    }

    private void watchActivity(Activity activity) {
        // Tracked by class name, so destroying any instance of the same activity class ends this
        // service's loading.
        activeActivities.add(activity.getComponentName().getClassName());
        Application application = activity.getApplication();
        // Unregistering first keeps the same callback object from being registered twice.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Field initializers run before the constructor body, so watchActivity already sees this
     * callback as non-null.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String cls = activity.getComponentName().getClassName();
            if (activeActivities.contains(cls)) {
                activeActivities.remove(cls);
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                // reset clears the static queue, so queued ads are dropped for every caller of
                // pollAd, not just this instance.
                reset();
                log(1, "onActivityDestroyed contains:" + activity.getComponentName().getClassName());
            } else {
                log(1, "onActivityDestroyed not contains:" + activity.getComponentName().getClassName());
            }
        }
    };

    public void loadAds() {
        if (activity != null) {
            // Each call builds a new manager and overwrites the field; each bean gets whatever
            // manager the field holds when its ad arrives.
            adManager = new AdViewNativeManager(activity, appId, slotId, new AdViewNativeListener() {
                @Override
                public void onNativeAdReceived(List<HashMap> ads) {
                    // At most seven ads accumulate, since the check runs before offering and a
                    // queue of six still accepts one more. Only the first map in the list is used.
                    if (adQueue.size() <= 6 && ads != null && ads.size() > 0) {
                        HashMap ad = ads.get(0);
                        NativeAdBean adBean = new NativeAdBean();
                        adBean.setId((String) ad.get("adId"));
                        adBean.setIconSrc((String) ad.get("adIcon"));
                        adBean.setTitle((String) ad.get("title"));
                        adBean.setDesc((String) ad.get("description"));
                        adBean.setDescExtra((String) ad.get("sec_description"));
                        adBean.setImgSrc((String) ad.get("adImage"));
                        adBean.setNativeManager(adManager);
                        adQueue.offer(adBean);
                        // A stored ad triggers the next request after 10 s; an empty or rejected
                        // result, or a failure, waits 15 s.
                        scheduleLoad(10);

                        log(200, "getOne:" + adBean.toString());
                        log(1, "onNativeAdReceived wait 2s");
                    } else {
                        scheduleLoad(15);
                        log(1, "onNativeAdReceived wait 15s");
                    }
                }

                @Override
                public void onNativeAdReceiveFailed(String errorMsg) {
                    scheduleLoad(15);
                    log(-1, "onNativeAdReceiveFailed wait 10s:" + errorMsg);
                }

                @Override
                public void onDownloadStatusChange(int status) {

                }
            });
            adManager.requestAd();
        }
    }

    /**
     * The Handler was created without a Looper argument, so it runs these
     * callbacks on the thread that constructed this service.
     */
    private void scheduleLoad(int seconds) {
        // A response that arrives after the watched activity was destroyed schedules nothing.
        if (activeActivities.isEmpty()) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The size is checked again when the post fires, because pollAd may have drained
                // the queue meanwhile; a full queue keeps rechecking every 15 s without
                // requesting.
                if (adQueue.size() <= 6) {
                    loadAds();
                } else {
                    scheduleLoad(15);
                    log(1, "postDelayed wait 15s");
                }
            }
        }, seconds * 1000);
    }

    /**
     * 停止
     */
    private void reset() {
        // A null token removes every pending callback on this handler, which breaks the reload
        // chain.
        handler.removeCallbacksAndMessages(null);
        adQueue.clear();
    }

    /**
     * Does nothing for a bean whose manager was never set.
     */
    public static void reportImpression(NativeAdBean bean) {
        AdViewNativeManager adViewNativeManager = bean.getNativeManager();
        if (adViewNativeManager != null) {
            adViewNativeManager.reportImpression(bean.getId());
        }
    }

    public static void reportClick(View view, NativeAdBean bean) {
        AdViewNativeManager adViewNativeManager = bean.getNativeManager();
        if (adViewNativeManager != null) {
            // getX and getY give the view's position within its parent, truncated to int, not the
            // touch point.
            adViewNativeManager.reportClick(bean.getId(), (int) view.getX(), (int) view.getY());
        }
    }

    /**
     * Writes to logcat and the listener only in debug mode; this class passes 200 for ad events, 1
     * for info and -1 for failures.
     */
    private static void log(int code, String s) {
        if (debugLog) {
            Log.i("AdviewAdService", s);
            if (logListener != null) {
                logListener.onLog(code, s);
            }
        }
    }

    public interface LogListener {
        void onLog(int code, String s);
    }
}
