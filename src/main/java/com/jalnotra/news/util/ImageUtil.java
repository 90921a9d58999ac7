/*
 * Gallery and crop helpers: getPathFromIntent turns a picker result into a file path, startCrop
 * hands two files to the system cropper through the app's FileProvider, and decodeBitmap reads the
 * result back. The cropper writes to outPath, so the caller decodes that path after request code
 * 3000 returns.
 */
package com.jalnotra.news.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jalnotra.news.base.AppProvider;

import java.io.File;

public class ImageUtil {

    /**
     * File path of the image picked from the gallery, or an empty string when it cannot be found.
     */
    public static String getPathFromIntent(Activity activity, Intent data) {
        // A cancelled pick arrives as a null Intent or one with no data.
        if (data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        // A file URI already holds the path; only content URIs need the lookup below.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the media provider for the DATA column, the image's on-disk path.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no such column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // The column itself may hold null, so the result is mapped to an empty string.
        return path == null ? "" : path;
    }

    /**
     * Opens the system cropper for a square crop of srcPath, written to outPath. The result comes
     * back to the fragment with request code 3000.
     */
    public static void startCrop(Fragment fragment, String srcPath, String outPath) {
        // The same FileProvider authority the camera launch uses.
        String authority = fragment.getContext().getPackageName() + ".news" + ".fileprovider";
        // Both files must lie under paths the provider is set up to share.
        Uri src = AppProvider.getUriForFile(fragment.getContext(), authority, new File(srcPath));
        Uri out = AppProvider.getUriForFile(fragment.getContext(), authority, new File(outPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // Lets the cropper read the source and write the output through the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop goes to EXTRA_OUTPUT rather than back as a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        fragment.startActivityForResult(intent, 3000);
    }

    public static Bitmap decodeBitmap(String path) {
        // Decodes at full size with no sampling; BitmapFactory returns null when the file can't be
        // decoded.
        return BitmapFactory.decodeFile(path);
    }
}
