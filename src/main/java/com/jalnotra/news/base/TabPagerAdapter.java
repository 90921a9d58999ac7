/*
 * Pager adapter that takes its pages and titles from a list of TabInfo. setTabs replaces the list
 * and forces every page to be rebuilt.
 */
package com.jalnotra.news.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<TabInfo> tabs;
    private Context context;

    public TabPagerAdapter(Context context, FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance already stored in the TabInfo, not a newly created one.
        return tabs.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but getItem and getPageTitle assume the list is
        // non-null.
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * 返回 POSITION_NONE，notifyDataSetChanged 时所有页面都会重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void setTabs(List<TabInfo> tabs) {
        // Because getItemPosition always returns POSITION_NONE, this notification recreates every
        // page, even the unchanged ones.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

}
