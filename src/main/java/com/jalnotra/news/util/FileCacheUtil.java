/*
 * Finds or creates the app's cache folders and measures, deletes and copies files in them. The
 * folder getters both go through ensureDir, so callers always get an absolute path with mkdirs
 * already tried; getSizeOfPath and deletePath walk a folder tree recursively, one adding lengths
 * and the other deleting bottom-up so each folder is empty when it is removed.
 */
package com.jalnotra.news.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCacheUtil {

    /**
     * The image cache folder (shared with Glide's disk cache), created if missing. No trailing
     * separator.
     */
    public static String getImageCacheDir(Context context) {
        return ensureDir(new File(context.getCacheDir(), "image"));
    }

    /**
     * The general file cache folder. With a null context (no app context at hand) it falls back to
     * a folder on external storage.
     */
    public static String getFileCacheDir(Context context) {
        // The fallback lives on external storage, which needs that storage mounted and writable.
        File dir = context != null ? new File(context.getCacheDir(), "file")
                : new File(Environment.getExternalStorageDirectory(), "com.jalnotra.news/cache");
        return ensureDir(dir);
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Total bytes of the file, or of every file under the folder; 0 when the path does not exist.
     */
    public static long getSizeOfPath(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            // listFiles returns null when the folder can't be read; such a folder adds 0.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        // File.length() is 0 for a missing path, which is how a missing path sums to 0.
        return file.length();
    }

    /**
     * Deletes the file, or the folder's whole content. A folder itself is deleted only when
     * deleteSelf is true. A missing path is left alone.
     */
    public static void deletePath(String path, boolean deleteSelf) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children always go with their own folders; only the top call may keep
                    // itself.
                    deletePath(child.getAbsolutePath(), true);
                }
            }
            // With deleteSelf false a folder ends up empty but still present, as when clearing a
            // cache folder.
            if (!deleteSelf) {
                return;
            }
        }
        // A plain file reaches here whatever deleteSelf is, so it is always deleted.
        if (!file.delete()) {
            // The walk stops at the first failure; what was already deleted stays deleted.
            throw new IOException("cannot delete " + file.getAbsolutePath());
        }
    }

    /**
     * Copies in 8 KB chunks, replacing any existing dest; the nested finally blocks close the
     * input even when opening the output throws.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
