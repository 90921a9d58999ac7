/*
 * Shows a short toast from a string resource id by delegating to ToastUtil.
 */
package com.jalnotra.news.login.base;

import android.content.Context;

import com.jalnotra.news.util.ToastUtil;

public class ToastHelper {
    public static void showToast(Context context, int msg){
        ToastUtil.showShortToastRes(context,msg);
    }
}
