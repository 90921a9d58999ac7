/*
 * Collects hardware, telephony, network and storage facts into one lazily created singleton, and
 * keeps the registration's device token in the "device" SharedPreferences file. The fields are
 * filled only by collect, so the getters return null or 0 until collect has run once. Call collect
 * again whenever current network or operator values are needed. The token and alias go through
 * saveToken and getToken and live in storage, not in fields. collect does not touch deviceId,
 * which holds only what setDeviceId stored.
 */
package com.jalnotra.news.model.account;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The facts about this device that the requests send, and the device token the registration
 * gave. The operator code is such as "46000", the network type "WIFI", "2G", "3G" or "4G", the
 * device type "phone" or "pad", and the sizes are in bytes. Values that can't be read are empty
 * strings, never null.
 */
public class DeviceInfo {

    private static final String PREF_NAME = "device";

    /**
     * Created on the first getInstance call, under that method's lock.
     */
    private static DeviceInfo instance;

    private final Context context;

    private String deviceId;
    private String imei;
    private String imsi;
    private String phoneModel;
    private String devName;
    private String resolution;
    private String operatorCode;
    private String networkType;
    private String deviceType;
    private String osVersion;
    private int apiLevel;
    private String bssid;
    private long ramSize;
    private long internalStorageSize;
    private long externalStorageSize;
    private boolean rooted;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the Activity or
            // Service that first called it. Context arguments on later calls are ignored.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the facts again, so the network type and operator are current, and returns this.
     */
    public DeviceInfo collect() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // These are reset before reading, so a failed or denied read leaves an empty string
        // instead of the value from the previous collect.
        imei = "";
        imsi = "";
        operatorCode = "";
        if (tm != null) {
            // If getDeviceId throws, getSubscriberId is never tried and imsi stays empty.
            try {
                imei = orEmpty(tm.getDeviceId());
                imsi = orEmpty(tm.getSubscriberId());
            } catch (SecurityException e) {
                // no permission to read the phone identity
            }
            // Read outside the try, so the operator code is still taken when the identity reads
            // were denied.
            operatorCode = orEmpty(tm.getSimOperator());
        }
        phoneModel = orEmpty(Build.MODEL);
        devName = orEmpty(Build.DEVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size as width*height in the current orientation, for example "1080*1920".
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        networkType = readNetworkType();
        // The mask keeps only the size bits of screenLayout. LARGE and XLARGE count as "pad",
        // while SMALL, NORMAL and UNDEFINED count as "phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        deviceType = size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
        osVersion = orEmpty(Build.VERSION.RELEASE);
        apiLevel = Build.VERSION.SDK_INT;
        bssid = readBssid();
        ramSize = readTotalMemory();
        internalStorageSize = totalBytes(Environment.getDataDirectory());
        externalStorageSize = totalBytes(Environment.getExternalStorageDirectory());
        // Root is inferred only from an su binary at either of these two paths.
        rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        return this;
    }

    private String readNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network or a network that is not connected all
        // give an empty string.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Mobile subtypes map to a generation. The five listed are 2G, LTE is 4G, and every other
        // subtype, including unknown ones, falls through to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    private String readBssid() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // A missing service or missing connection info yields an empty string.
            // getConnectionInfo is called twice.
            return wm == null || wm.getConnectionInfo() == null ? "" : orEmpty(wm.getConnectionInfo().getBSSID());
        } catch (SecurityException e) {
            // A denied read also gives an empty string.
            return "";
        }
    }

    private long readTotalMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total RAM in bytes as the system reports it.
        return mi.totalMem;
    }

    private static long totalBytes(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            // The cast comes before the multiply, so the product is computed as a long. For
            // example, 4,000,000 blocks of 4096 bytes is 16,384,000,000, which is past the int
            // limit of 2,147,483,647.
            return (long) fs.getBlockCount() * fs.getBlockSize();
        } catch (IllegalArgumentException e) {
            // StatFs throws this for a path it cannot read, and the size is then 0.
            return 0;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Stores the registration's device token ("name=value") and push alias.
     */
    public void saveToken(String token, String alias) {
        // commit writes before it returns, so a getToken call right afterwards sees the new token.
        // A null token removes the key.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", token)
                .putString("alias", alias)
                .commit();
    }

    /**
     * The stored device token, or null before the device is registered.
     */
    public String getToken() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Read from storage on every call rather than cached, so it always reflects the last
        // saveToken.
        return pref.getString("token", null);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getResolution() {
        return resolution;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getBssid() {
        return bssid;
    }

    public long getRamSize() {
        return ramSize;
    }

    public long getInternalStorageSize() {
        return internalStorageSize;
    }

    public long getExternalStorageSize() {
        return externalStorageSize;
    }

    public boolean isRooted() {
        return rooted;
    }
}
