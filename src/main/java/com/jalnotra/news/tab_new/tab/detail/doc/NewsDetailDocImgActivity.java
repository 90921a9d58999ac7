/*
 * Full-screen viewer for one image whose URL arrives in the intent extra "data". It loads and
 * shows the image, and a tap on the image shows or hides the close and save buttons. Saving runs
 * an ImageSaveTask on a new thread and posts the outcome back to the main thread. There the saved
 * flag is set, so later taps only repeat the success message.
 */
package com.jalnotra.news.tab_new.tab.detail.doc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.BaseActivity;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.util.imageload.ImageLoadCallback;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.util.imageload.ImageSaveTask;

/**
 * doc新闻显示图片
 */

public class NewsDetailDocImgActivity extends BaseActivity {
    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private String imageUrl;
    /**
     * Becomes true only after a successful save. From then on the save button shows the success
     * toast instead of saving again.
     */
    private boolean saved = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail_doc_img);

        imageUrl = getIntent().getStringExtra("data");

        // Picks the saved file's extension from the lower-cased end of the URL, so "A.PNG" gives
        // ".png". Any other ending, such as ".webp" or "x.png?w=1", falls back to ".jpg".
        final String fileExtension;
        if (imageUrl.toLowerCase().endsWith(".png")) {
            fileExtension = ".png";
        } else if (imageUrl.toLowerCase().endsWith(".jpg")) {
            fileExtension = ".jpg";
        } else if (imageUrl.toLowerCase().endsWith(".jpeg")) {
            fileExtension = ".jpeg";
        } else if (imageUrl.toLowerCase().endsWith(".gif")) {
            fileExtension = ".gif";
        } else {
            fileExtension = ".jpg";
        }

        final View progressBar = findViewById(R.id.progressbar);

        final ImageView closeButton = (ImageView) findViewById(R.id.close);
        final ImageView downloadButton = (ImageView) findViewById(R.id.download);

        // Both buttons start hidden and appear on the first tap on the image.
        closeButton.setVisibility(View.INVISIBLE);
        downloadButton.setVisibility(View.INVISIBLE); //动画消失，由INVISIBLE与VISIBLE切换

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 保存图片到相册
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!saved) {
                    progressBar.setVisibility(View.VISIBLE); //保存时显示进度条

                    saveImage(downloadButton, progressBar, fileExtension); //保存图片
                } else {
                    ToastUtil.showShortToastRes(getActivityContext(), R.string.save_success);
                }

            }
        });

        ImageView img = (ImageView) findViewById(R.id.img);
        ImageLoader.getInstance(getActivityContext()).loadGifOrImage(imageUrl, img); //显示图片
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // VISIBLE is 0 and INVISIBLE is 4, so XOR with INVISIBLE flips between them: 0^4 =
                // 4 hides a button and 4^4 = 0 shows it again.
                closeButton.setVisibility(closeButton.getVisibility() ^ View.INVISIBLE); //切换关闭按钮与保存按钮的显示
                downloadButton.setVisibility(downloadButton.getVisibility() ^ View.INVISIBLE);
            }
        });
    }

    private void saveImage(final ImageView downloadButton, final View progressBar, final String fileExtension) {
        // The current time in milliseconds keeps file names apart between saves, giving names like
        // "jrkx_<millis>.png".
        String fileName = "jrkx_" + System.currentTimeMillis() + fileExtension;

        ImageSaveTask task = new ImageSaveTask(getActivityContext(), fileName, imageUrl, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(String url, View view, String reason) {
                if (downloadButton == null && progressBar != null)
                    return;

                // The task runs on its own thread, so the view updates are posted to the main
                // thread through the button.
                downloadButton.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        ToastUtil.showShortToastRes(getActivityContext(), R.string.error_save); //弹窗提醒
                    }
                });
            }

            @Override
            public void onLoadComplete(String url, View view, Bitmap resource) {
                if (downloadButton == null) {
                    return;
                }

                downloadButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set inside the posted runnable, so saved is only read and written on the
                        // main thread.
                        saved = true; //存过之后

                        progressBar.setVisibility(View.INVISIBLE);
                        ToastUtil.showShortToastRes(getActivityContext(), R.string.save_success); //弹窗提醒
                    }
                });
            }
        });

        // Runs the download and save off the main thread.
        new Thread(task).start();
    }
}
