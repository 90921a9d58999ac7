/*
 * Shows a photo album article. On creation it fetches the album for the news id, with a loading
 * indicator shown until the request finishes. On success it keeps the title and first caption for
 * sharing, places a PhotoFragment in the container and updates the read time.
 */
package com.jalnotra.news.tab_new.tab.na.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalnotra.news.R;
import com.jalnotra.news.article.Album;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.detail.DetailApi;
import com.jalnotra.news.tab_new.tab.NewsDetailActivity;

public class NewsDetailPhotoActivity extends NewsDetailActivity {

    private String title;
    private String firstCaption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAlbum(getNewsId());
    }

    private void loadAlbum(String id) {
        showLoading();
        new DetailApi().fetchDetail(getActivityContext(), id, new ErrorHandlingListener<Album>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Album album) {
                title = album.getTitle();
                // Set to empty first, so an album with no photos shares an empty string rather
                // than null.
                firstCaption = "";
                if (album.getPhotos().size() > 0) {
                    firstCaption = album.getPhotos().get(0).getCaption();
                }
                PhotoFragment photoFragment = PhotoFragment.newInstance(album);
                showFragment(photoFragment, R.id.container);
                updateReadTime();
            }
        });
    }

    @Override
    protected boolean isAutoEndEnabled() {
        return true;
    }

    @Override
    protected String getShareContent() {
        return title;
    }

    /**
     * The share title is the first photo's caption and the share content is the album title; both
     * stay null until a load succeeds.
     */
    @Override
    public String getShareTitle() {
        return firstCaption;
    }
}
