/*
 * Handles JPush broadcasts: most actions are only logged, custom messages become a debug toast,
 * and an opened notification is routed by its JSON extra. A news notification is stored as a
 * NewsItem in a static one-slot queue. If setForeground has marked the app as in front and a token
 * exists, the matching detail screen opens at once; otherwise SplashActivity starts with isJump
 * true and the item waits for a later openPendingNews call. The flag and the queue are static, so
 * they outlive each receiver instance.
 */
package com.jalnotra.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnotra.news.aaa_enter.SplashActivity;
import com.jalnotra.news.model.account.DeviceInfo;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.JsonUtils;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;
import com.jalnotra.news.tab_new.tab.na.video.NewsDetailVideoActivity;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.LogUtil;
import com.jalnotra.news.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayDeque;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Set from outside through setForeground; false until the first call.
     */
    private static boolean foreground = false;

    /**
     * Static so the item survives between the receiver and whoever later calls openPendingNews;
     * enqueuePending keeps it to one entry.
     */
    private static Queue<NewsItem> pendingMessages = new ArrayDeque<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in the branches, such as one from a null bundle, is caught and dropped, so
        // a bad broadcast ends quietly.
        try {
            Bundle bundle = intent.getExtras();
            // Actions are compared with the constant first, so a null action falls through to the
            // final else.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                showCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.logWarning(MyReceiver.class.getName(), "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.logInfo(MyReceiver.class.getName(), "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the notification's JSON extra: msgtype 1 opens or queues a news item, 2 starts the
     * splash screen without a pending jump, and other values do nothing. Unparseable JSON leaves
     * dataObj null, and the method returns having only printed the error.
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.logMessage(extra);
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (dataObj != null) {
            try {
                // msgtype arrives as a string; a value that is not a number makes parseInt throw
                // into the catch below.
                int extraType = Integer.parseInt(JsonUtils.optStringOrNull(dataObj, "msgtype"));
                switch (extraType) {
                    case 1:
                        handleNewsMessage(context, dataObj);
                        break;

                    case 2:
                        startSplash(context, false);
                        break;
                }
            } catch (Exception e) {
                // Release builds report the exception to Bugly; debug builds print it.
                if (!ApplicationUtil.isDebugBuild()) {
                    CrashReport.postCatchedException(e);
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity; isJump is
     * true only when a news item has just been queued.
     */
    private void startSplash(Context context, boolean isJump) {
        Intent intent = new Intent(context,SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isJump", isJump);
        context.startActivity(intent);
    }

    /**
     * The item carries the push data: newsid as its content id and newstype as its content type,
     * which openPendingNews reads back to pick the detail screen.
     */
    private void handleNewsMessage(Context context, JSONObject ext) throws Exception {
        // newstype is parsed as an int; a non-numeric value throws out to the catch in
        // handleNotificationOpened before anything is queued.
        String id = JsonUtils.optStringOrNull(ext,"newsid");
        int type = Integer.parseInt(JsonUtils.optStringOrNull(ext, "newstype"));
        NewsItem newsItem = new NewsItem();
        newsItem.setContentId(id);
        newsItem.setContentType(type);
        newsItem.setPosition(3);
        // Queued before the branch so both paths share it: the direct path polls it at once, and
        // the splash path leaves it waiting.
        enqueuePending(newsItem);
        String token = DeviceInfo.getInstance(context).collect().getToken();
        // open the news directly only when the app is in front and logged in
        if (getForeground()&&!TextUtils.isEmpty(token)) {
            openPendingNews(context);
        } else {
            startSplash(context, true);
        }
    }

    private void showCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        StringBuilder showMsg = new StringBuilder();
        showMsg.append("收到一条自定义消息" + "\n");
        showMsg.append("message:" + message + "\n");
        showMsg.append("extras:" + extras);
        ToastUtil.showDebugToast(context, showMsg.toString());
    }

    private static boolean getForeground() {
        return foreground;
    }

    public static void setForeground(boolean fg) {
        foreground = fg;
    }

    // keeps at most one pending message, dropping the older one
    private static void enqueuePending(NewsItem newsItem) {
        // The size is never above one here, so checking for exactly one is enough.
        if (pendingMessages.size() == 1) {
            pendingMessages.poll();
        }
        pendingMessages.offer(newsItem);
    }

    private static NewsItem pollPending() {
        return pendingMessages.poll();
    }

    /**
     * Removes the waiting item and opens its detail screen by content type: 1 document, 2 photo, 3
     * video. An empty queue does nothing; an unknown type returns after the item has already been
     * removed, so it is lost. Example: newstype 2 yields NewsDetailPhotoActivity with the item
     * under detail.data.
     */
    public static void openPendingNews(Context context) {
        NewsItem newsItem = pollPending();
        if (newsItem == null) {
            return;
        }
        int nType = newsItem.getContentType();
        Intent i = new Intent();
        switch (nType){
            case 1:
                i.setClass(context, NewsDetailDocActivity.class);
                break;

            case 2:
                i.setClass(context, NewsDetailPhotoActivity.class);
                break;

            case 3:
                i.setClass(context, NewsDetailVideoActivity.class);
                break;

            default:
                return;
        }
        i.putExtra("detail.data", newsItem);
        // NEW_TASK lets a non-activity context such as the receiver start the activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
