/*
 * Keeps one flag in the private "start.up" preferences that decides whether the guide page is
 * still owed. It reads true until markGuideShown writes false.
 */
package com.jalnotra.news.aaa_enter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 欢迎页面的类，用来描述欢迎页面清除及是否显示的状态
 */
public class GuideStatus {

    public static boolean shouldShowGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("start.up", Context.MODE_PRIVATE);
        return pref.getBoolean("guide.status", true);
    }

    public static void markGuideShown(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("start.up", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("guide.status", false);
        // commit writes synchronously, so a following shouldShowGuide already sees false.
        editor.commit();
    }
}
