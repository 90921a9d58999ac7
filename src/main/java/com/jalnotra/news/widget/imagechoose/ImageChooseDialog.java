/*
 * Base dialog for choosing an image from the camera or the gallery. Subclasses supply the content
 * view and call launchCamera or launchGallery. onActivityResult receives the resulting file, and
 * processAvatar downscales it, saves a copy with a jrkx_avatar_ prefix, and passes that path to
 * the listener. Camera captures go through a crop step first. The crop reads from and writes to
 * the same temp file, whose name is tied to createTime.
 */
package com.jalnotra.news.widget.imagechoose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnotra.news.base.AppProvider;
import com.jalnotra.news.util.FileCacheUtil;
import com.jalnotra.news.util.FileSizeUtil;
import com.jalnotra.news.util.ImageUtil;
import com.jalnotra.news.util.LogUtil;
import com.jalnotra.news.util.QrCodeUtil;

import java.io.File;

public abstract class ImageChooseDialog extends DialogFragment {
    private final String tempFilePrefix = "tmpfile";
    private long createTime;
    private ImageChooseListener listener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed for this instance and kept across its recreation, so the camera output and the
        // later lookup in onActivityResult name the same file, e.g. "tmpfile.12345.jpg".
        createTime = savedInstanceState == null ? System.currentTimeMillis() : savedInstanceState.getLong("createTime");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("createTime", createTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        return createContentView(inflater);
    }

    protected abstract View createContentView(LayoutInflater inflater);

    private String buildTempFileName() {
        return tempFilePrefix + "." + createTime + ".jpg";
    }

    protected void launchCamera() {
        // The camera app gets a content URI for the temp file, built with this authority, rather
        // than a raw file path.
        String authority = getContext().getPackageName() + ".news" + ".fileprovider";
        File file = getTempFile(buildTempFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppProvider.getUriForFile(getContext(),authority,file));
        startActivityForResult(intent, 1000);
    }

    protected void launchGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentFromGallery, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is processed.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        File file;
        if (requestCode == 2000) {
            // For a gallery result, the path of the chosen image is read from the returned intent.
            // If the file is missing, the dialog closes.
            file = new File(ImageUtil.getPathFromIntent(getActivity(), data));
            if (!file.exists()) {
                dismiss();
                return;
            }
            LogUtil.logToFile("123123", "REQUEST_OF_PHOTO");
            processAvatar(file);
        } else if (requestCode == 1000) {
            file = getTempFile(buildTempFileName());
            if (!file.exists()) {
                dismiss();
                return;
            }
            LogUtil.logToFile("123123", "REQUEST_OF_CAMERA");
            // Crops in place: the source and the destination are the same temp file.
            ImageUtil.startCrop(this, file.getAbsolutePath(), file.getAbsolutePath());
        } else if (requestCode == 3000) {
            // A result with code 3000 reads the same temp file that the crop step wrote.
            file = getTempFile(buildTempFileName());
            if (!file.exists()) {
                dismiss();
                return;
            }
            LogUtil.logToFile("123123", "REQUEST_OF_PHOTO_CROP");
            processAvatar(file);
        } else {
            // Unknown request codes are only logged, and the dialog stays open.
            LogUtil.logToFile("123123", "else");
        }
    }
    private void processAvatar(File file) {
        if(listener!=null) {
            String path = file.getAbsolutePath();
            String name = file.getName();
            String finalPath = file.getAbsolutePath().replace(name, "jrkx_avatar_" + name);
            LogUtil.logInfo("picsize mb",""+ FileSizeUtil.getFileSize(path,3));
            Bitmap bitmap = scaleBitmap(ImageUtil.decodeBitmap(path));
            QrCodeUtil.saveBitmap(bitmap,finalPath);
            LogUtil.logInfo("picsize2 mb",""+ FileSizeUtil.getFileSize(finalPath,3));
            listener.onImageChosen(this, finalPath, "file://" + finalPath);
        }
    }

    /**
     * The limit is sqrt(64000), about 252.98 px. If either side exceeds it, both sides are scaled
     * by the larger of the two ratios, so the shorter side ends at about 253 px. For example,
     * 1000x500 gives ratios 0.253 and 0.506, so the result is 506x253. Images with both sides
     * within the limit are returned unchanged.
     */
    public Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        double size = Math.sqrt(64000.0);

        if(width>size || height>size) {
            Matrix matrix = new Matrix();
            float scale = (float) Math.max(size/width,size/height);
            matrix.postScale(scale,scale);
            origin = Bitmap.createBitmap(origin, 0, 0,origin.getWidth(),origin.getHeight(), matrix, true);
        }
        return origin;
    }
    /**
     * Places the temp file in the app's image cache directory, the same directory that Glide's
     * disk cache uses.
     */
    private File getTempFile(String tempFileName) {
        return new File(FileCacheUtil.getImageCacheDir(getActivity()) + File.separator + tempFileName);
    }

    public void setListener(ImageChooseListener listener) {
        this.listener = listener;
    }

    public interface ImageChooseListener {
        void onImageChosen(DialogFragment dialog, String path, String imageUrl);
    }
}
