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
 * gave. The getters are named apart from what they hold, as the request builders read them:
 * getModel is the IMEI, getAppVersion the IMSI, getDensity the phone model, getDevName the device
 * name, getRln the screen resolution, getTimezone the operator code (such as "46000"), getImei the
 * network type ("WIFI", "2G", "3G", "4G"), getOsVersion the device type ("phone" or "pad"),
 * getLocale the OS version, getLaunchCount the API level, getAppChannel the Wi-Fi BSSID, and
 * getInstallTime, getUpdateTime and getStartTime the RAM, internal and external storage sizes in
 * bytes. Values that can't be read are empty strings, never null.
 */
public class DeviceInfo {

    private static final String PREF_NAME = "device";

    private static DeviceInfo instance;

    private final Context context;

    private String deviceId;
    private String model;
    private String appVersion;
    private String density;
    private String devName;
    private String rln;
    private String timezone;
    private String imei;
    private String osVersion;
    private String locale;
    private int launchCount;
    private String appChannel;
    private long installTime;
    private long updateTime;
    private long startTime;
    private boolean rooted;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the facts again, so the network type and operator are current, and returns this.
     */
    public DeviceInfo collect() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        model = "";
        appVersion = "";
        timezone = "";
        if (tm != null) {
            try {
                model = orEmpty(tm.getDeviceId());
                appVersion = orEmpty(tm.getSubscriberId());
            } catch (SecurityException e) {
                // no permission to read the phone identity
            }
            timezone = orEmpty(tm.getSimOperator());
        }
        density = orEmpty(Build.MODEL);
        devName = orEmpty(Build.DEVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        rln = dm.widthPixels + "*" + dm.heightPixels;
        imei = readNetworkType();
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        osVersion = size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
        locale = orEmpty(Build.VERSION.RELEASE);
        launchCount = Build.VERSION.SDK_INT;
        appChannel = readBssid();
        installTime = readTotalMemory();
        updateTime = totalBytes(Environment.getDataDirectory());
        startTime = totalBytes(Environment.getExternalStorageDirectory());
        rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        return this;
    }

    private String readNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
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
            return wm == null || wm.getConnectionInfo() == null ? "" : orEmpty(wm.getConnectionInfo().getBSSID());
        } catch (SecurityException e) {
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
        return mi.totalMem;
    }

    private static long totalBytes(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return (long) fs.getBlockCount() * fs.getBlockSize();
        } catch (IllegalArgumentException e) {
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
        return pref.getString("token", null);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDensity() {
        return density;
    }

    public String getDevName() {
        return devName;
    }

    public String getRln() {
        return rln;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getImei() {
        return imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLocale() {
        return locale;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRooted() {
        return rooted;
    }
}
