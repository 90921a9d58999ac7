/*
 * Hosts an album's photos in a ViewPager, with one PhotoChildFragment per page. The album arrives
 * through the fragment arguments and is read in onCreate, before onCreateView uses it to build the
 * adapter.
 */
package com.jalnotra.news.tab_new.tab.na.photo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.news.R;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.article.Album;

public class PhotoFragment extends LoadingFragment {

    private Album album;

    public static PhotoFragment newInstance(Album album) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news.data", album);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = (Album) getArguments().getSerializable("news.data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsdetail_photo, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.newsdetailphoto_vp);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new PhotoPagerAdapter(getChildFragmentManager(), album.getPhotos()));
        // Keeps up to ten pages on each side of the current page alive, so nearby photos are not
        // re-created while swiping.
        viewPager.setOffscreenPageLimit(10);
    }
}
