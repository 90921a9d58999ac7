/*
 * Supplies one PhotoChildFragment per photo to a ViewPager. As a FragmentStatePagerAdapter, it
 * builds a new fragment for a position whenever one is needed.
 */
package com.jalnotra.news.tab_new.tab.na.photo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnotra.news.article.Album.Photo;

import java.util.ArrayList;

class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<Photo> items;

    PhotoPagerAdapter(FragmentManager fragmentManager, ArrayList<Photo> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int i) {
        return PhotoChildFragment.newInstance(items.get(i));
    }
}
