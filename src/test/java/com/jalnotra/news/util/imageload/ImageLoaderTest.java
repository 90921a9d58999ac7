/*
 * Tests ImageLoader and ImageSaveTask under Robolectric against pictures served from the test
 * server's /img/ path. Two image views with fixed sizes sit in a live activity, so loads have real
 * bounds to work with. The list picture must show its placeholder at once and later a
 * 160-pixel-wide bitmap, and the article picture any drawable. The save task then runs on its own
 * thread, and both its callback result and the file under the public Pictures folder are checked.
 */
package com.jalnotra.news.util.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsPicturesWithPlaceholderAndSavesOne() {
        TestBackend.start();
        String server = System.getProperty("news.server");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ImageView listImage = new ImageView(activity);
        ImageView articleImage = new ImageView(activity);
        root.addView(listImage, new FrameLayout.LayoutParams(160, 100));
        root.addView(articleImage, new FrameLayout.LayoutParams(320, 200));
        activity.setContentView(root);

        ImageLoader loader = ImageLoader.getInstance(activity);
        Drawable placeholder = activity.getResources().getDrawable(R.drawable.item_news_type_small);
        loader.loadWithPlaceholder(server + "/img/list-1.png", listImage, R.drawable.item_news_type_small);
        // Only intrinsic widths are compared, since the view holds a different drawable instance;
        // a match right after the call shows the placeholder was set synchronously.
        assertEquals(placeholder.getIntrinsicWidth(), listImage.getDrawable().getIntrinsicWidth());
        loader.loadGifOrImage(server + "/img/article-1.png", articleImage);
        // The expected width of 160 is the list view's layout width, so the loaded bitmap is
        // expected to be fitted to its view.
        TestBackend.waitUntil(() -> listImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) listImage.getDrawable()).getBitmap().getWidth() == 160
                && articleImage.getDrawable() != null);

        // A one-element array lets the anonymous callback on the other thread record its outcome:
        // "saved" on success, or the error text on failure.
        final String[] result = new String[1];
        new Thread(new ImageSaveTask(activity, "saved.png", server + "/img/article-1.png",
                new ImageLoadCallback() {
                    public void onLoadComplete(String uri, View resView, Bitmap bitmap) { result[0] = "saved"; }
                    public void onLoadFailed(String uri, View resView, String errorInfo) { result[0] = errorInfo; }
                })).start();
        TestBackend.waitUntil(() -> result[0] != null);
        assertEquals("saved", result[0]);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "com.jalnotra.news/saved.png");
        assertTrue(saved.length() > 0);
    }
}
