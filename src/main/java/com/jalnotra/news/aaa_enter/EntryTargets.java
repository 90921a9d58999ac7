/*
 * Names the activity class that the splash opens when no guide page is due.
 */
package com.jalnotra.news.aaa_enter;

import com.jalnotra.news.MainActivity;

/**
 * 专门用于存放所需要进入的页面
 */
public class EntryTargets {

    public static final Class<?> mainActivity = MainActivity.class; //主页页面

}
