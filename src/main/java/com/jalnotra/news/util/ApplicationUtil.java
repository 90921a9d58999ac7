/*
 * Gives static app helpers: fixed build flags, launching another installed app, the version name,
 * and a channel name read from the installed APK and then cached.
 */
package com.jalnotra.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApplicationUtil {
    public static boolean isProductRelease() {
        // Both comparisons use fixed literals, so this always returns true, and isDebugBuild
        // always returns false.
        boolean isRelease = "release".equals("release") || "release".equals("oppoRelease");
        boolean isProduct = "product".equals("product");
        return isRelease && isProduct;
    }

    public static boolean isDebugBuild() {
        return "release".equals("debug");
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        // Any exception from the lookup or the launch is caught. It is logged, a debug toast is
        // shown, and false is returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent i = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(i);
            result = true;
        } catch (Exception e) {
            LogUtil.logError("ApplicationUtil", e);
            ToastUtil.showDebugToast(context, "应用未安装");
        }
        return result;
    }


    public static String getVersionName(Context context) {
	    String versionName = "";
	    // Returns an empty string if the package lookup fails.
	    try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	    return versionName;
    }

    private static String cachedChannel = null;
    public static String getChannelName(Context ctx) {
        if (!TextUtils.isEmpty("")) {
            return "";
        }

        // After the first call the cache is never empty, because a failed lookup falls back to
        // "ELDELIA".
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        // The channel is read from a marker entry inside the installed APK
        String channel = "";
        String apkSrc = ctx.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(apkSrc);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                String entryName = ((ZipEntry) enumeration.nextElement()).getName();
                if (entryName.startsWith("META-INF/jrkxchannel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The APK zip is closed whether or not the scan succeeded.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // For an entry such as "META-INF/jrkxchannel_abc_x", the first piece is
        // "META-INF/jrkxchannel", so the channel becomes "abc_x". With no match, "" splits into
        // one piece and takes the fallback.
        String[] channels = channel.split("_");
        if (channels != null && channels.length >= 2) {
            channel = channel.substring(channels[0].length() + 1);
        } else {
            channel = "ELDELIA";
        }
        cachedChannel = channel;
        return channel;
    }
}
