/*
 * Shows one album photo, loaded as a GIF or still image, with its caption in a scrollable text
 * view. The photo comes from the fragment arguments. Tapping the image posts true on the RxBus key
 * "NewsDetailPhotoChildFragment". Each instance subscribes to that same key in onCreate,
 * unregisters in onDestroy and toggles its caption on each true it gets.
 */
package com.jalnotra.news.tab_new.tab.na.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.article.Album.Photo;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.imageload.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PhotoChildFragment extends LoadingFragment {

    private Photo photo;
    private TextView textView;

    public static PhotoChildFragment newInstance(Photo photo) {
        PhotoChildFragment fragment = new PhotoChildFragment();
        Bundle bundle = new Bundle();
        // Passing the photo through arguments lets onCreate read it back even when the fragment is
        // re-created.
        bundle.putSerializable("news.data", photo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Observable<Boolean> visibilityRelay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = (Photo) getArguments().getSerializable("news.data");
        // Each instance registers under the same key the image click posts to, and removes only
        // its own relay in onDestroy.
        visibilityRelay = RxBus.getDefault().register("NewsDetailPhotoChildFragment");
        // This runs before any view exists, hence the null check on textView. XOR with INVISIBLE
        // (4) turns VISIBLE (0) into 4 and INVISIBLE back into 0.
        visibilityRelay.subscribe(new Consumer<Boolean>() {
            @SuppressLint("WrongConstant")
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // switches between VISIBLE and INVISIBLE
                if (aBoolean && textView != null)
                    textView.setVisibility(textView.getVisibility() ^ View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister("NewsDetailPhotoChildFragment", visibilityRelay);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so this call does not apply the root's XML layout parameters.
        View view = inflater.inflate(R.layout.fragment_newsdetail_photo_child, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        textView = (TextView) view.findViewById(R.id.newsdetailphoto_text);
        textView.setText(photo.getCaption());
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        ImageView imageView = (ImageView) view.findViewById(R.id.newsdetailphoto_img);

        ImageLoader.getInstance(getContext()).loadGifOrImage(photo.getUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Posts instead of toggling textView directly; the toggle happens in the consumer
                // subscribed to this key in onCreate.
                RxBus.getDefault().post("NewsDetailPhotoChildFragment", true);
            }
        });
    }
}
