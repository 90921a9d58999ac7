/*
 * Downloads an image through Glide's cache into a file, copies it into an app folder under the
 * shared Pictures directory and asks the media scanner to index it. It then reports the outcome to
 * callback. run blocks on the download, so the task belongs on a background thread.
 */
package com.jalnotra.news.util.imageload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jalnotra.news.util.FileCacheUtil;

import java.io.File;
import java.io.IOException;

public class ImageSaveTask implements Runnable {
    private String url;
    private String fileName;
    private ImageLoadCallback callback;
    private Context context;
    private File savedFile;

    public ImageSaveTask(Context context, String fileName, String url, ImageLoadCallback callback) {
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        File file;

        try {
            // downloadOnly at SIZE_ORIGINAL fetches the unmodified source file; get() blocks until
            // the file is ready or throws on failure.
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            // A null file skips both the copy and the media scan.
            if (file != null)
                saveToGallery(context, file, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            savedFile = null;
        } finally {
            // Success needs a finished copy: any download or copy error clears savedFile and ends
            // in onLoadFailed. callback must be non-null.
            if (savedFile != null && savedFile.exists())
                callback.onLoadComplete(url, null, null);
            else
                callback.onLoadFailed(url, null, "下载失败");
        }
    }

    private void saveToGallery(Context context, File file, String fileName) throws IOException {
        // 复制文件到本地对应目录
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // Saved files land in a com.jalnotra.news folder inside the public Pictures directory,
        // named by fileName.
        File appDir = new File(picDir, "com.jalnotra.news");

        if (!appDir.exists())
            appDir.mkdirs();

        // Set before the copy; run() clears it again if the copy throws.
        savedFile = new File(appDir, fileName);
        FileCacheUtil.copyFile(file, savedFile);

        // 通知刷新图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
    }
}
