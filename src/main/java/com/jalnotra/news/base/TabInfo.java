/*
 * Pairs a tab's title with the fragment shown for it, for use by TabPagerAdapter.
 */
package com.jalnotra.news.base;

import android.support.v4.app.Fragment;

public class TabInfo {

    private String title;

    private Fragment fragment;

    public TabInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
