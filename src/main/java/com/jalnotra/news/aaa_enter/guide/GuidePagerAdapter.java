/*
 * Serves the guide fragments to a ViewPager from the list the activity passes in: position n
 * returns element n, and the count is the list size.
 */
package com.jalnotra.news.aaa_enter.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    private List<GuideFragment> fragments;

    public GuidePagerAdapter(FragmentManager fm, List<GuideFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
