/*
 * Sets up multidex, several third-party SDKs and a process-wide context before any activity runs.
 * onCreate stores appContext first, which the static setAlias and setTags helpers need later. It
 * also restores the account before Bugly reads its id. Crash reporting and the upgrade listener
 * are installed only in builds that are not debug builds. The class also keeps an in-memory map of
 * ranked-item lists keyed by string, and frees image and WebView caches on low memory.
 */
package com.jalnotra.news;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.update.UpgradeActivity;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.LogUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InitApplication extends Application {

    private Map<String, List<RankedItem>> listCache = new HashMap<>();
    public static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        AccountManager.getInstance().restore(this);
        //腾讯x5
        QbSdk.initX5Environment(this, null);

        MobSDK.init(this);
        // Logging is enabled for every build that is not a product release.
        LogUtil.setEnabled(this, !ApplicationUtil.isProductRelease());

        boolean isDebugBuild = ApplicationUtil.isDebugBuild();
        // 极光推送
        JPushInterface.init(this);
        JPushInterface.setDebugMode(isDebugBuild);

        String channel = ApplicationUtil.getChannelName(this);

        TCAgent.LOG_ON = isDebugBuild;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);

        if (!isDebugBuild) {
            initBugly(channel);
        }
    }

    private void initBugly(String channel) {
        // Upgrades are not checked automatically; MainActivity.initSdks calls Beta.checkUpgrade
        // instead.
        Beta.autoCheckUpgrade = false;
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // Without a strategy there is nothing to show, so no activity is started.
                if (null == strategy) {
                    return;
                }
                final Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UpgradeActivity.class);
                // Required because the activity is started from the application context rather
                // than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        // 设置渠道
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        if (null != channel) {
            userStrategy.setAppChannel(channel);
        }
        //Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, userStrategy);
        String userId = AccountManager.getInstance().getId();
        // A missing account id is reported as the literal "no uid".
        Bugly.setUserId(this, null == userId ? "no uid" : userId);
    }


    public static void setAlias(String alias){

        JPushInterface.setAlias(appContext, 0, alias);
    }

    public static void setTags(Set<String> tags){

        JPushInterface.setTags(appContext, 0, tags);
    }

    public List<RankedItem> getDataList(String key) {
        // An absent key yields a new empty list that is not stored, so changes to it are lost
        // unless putDataList is called.
        return !listCache.containsKey(key) ? new ArrayList<RankedItem>() : listCache.get(key);
    }

    public void putDataList(String key, List<RankedItem> value) {
        listCache.put(key, value);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.getInstance(this).clearMemory();

        QbSdk.clearAllWebViewCache(this, true);
    }
}
