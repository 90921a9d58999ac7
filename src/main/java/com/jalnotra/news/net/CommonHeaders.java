/*
 * Builds the two custom headers sent with news API requests: an authentication header that joins
 * token strings, and a device header that describes the phone. buildParams, getHeaders and
 * buildHeaders all return the map made by CommonHeaderBuilder. The builder's add methods collect
 * strings into a set. Its build call then adds the app version, joins the set into the
 * Authentication-News value and writes the device description under News-dev. Tokens come from
 * AuthManager, attached to the builder's context on each add call, and device fields come from
 * DeviceInfo.
 */
package com.jalnotra.news.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.jalnotra.news.model.account.DeviceInfo;
import com.jalnotra.news.net.base.NetRequest;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.DeviceUtil;
import com.jalnotra.news.util.Md5Util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CommonHeaders extends NetRequest {

    /**
     * The common headers of a request: device token and access token. Subclasses override it
     * under one of its three names.
     */
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

    /**
     * getHeaders and buildHeaders both delegate to buildParams. Overriding buildParams changes all
     * three, while overriding one of these two changes only that name.
     */
    public Map<String, String> getHeaders(Context context) {
        return buildParams(context);
    }

    public Map<String, String> buildHeaders(Context context) {
        return buildParams(context);
    }

    /**
     * Encapsulation of common authentication headers
     */
    public static class CommonHeaderBuilder {

        /**
         * A set, so equal strings collapse into one entry, and the joined header follows HashSet
         * iteration order, not the order of the add calls.
         */
        private Set<String> tokens = new HashSet<>();
        private Context context;

        public CommonHeaderBuilder(Context context) {
            this.context = context;
        }

        public CommonHeaderBuilder addAccessToken() {
            String token = AuthManager.attach(context).getAccessToken();
            // A missing access token is replaced by a placeholder string, so the header still
            // carries an entry for it.
            tokens.add(token == null ? "accesstokenlost=null" : token);
            return this;
        }

        public CommonHeaderBuilder addDeviceToken() {
            return addDeviceToken("devicetokenlost=null");
        }

        public CommonHeaderBuilder addDeviceToken(String defaultToken) {
            String token = AuthManager.attach(context).getDeviceToken();
            // Nothing is added only when both the device token and the fallback are null.
            // Otherwise the real token wins over the fallback.
            if (token != null || defaultToken != null) {
                tokens.add(token != null ? token : defaultToken);
            }
            return this;
        }

        private CommonHeaderBuilder addAppVersion() {
            String versionName = ApplicationUtil.getVersionName(context);
            // Written as a plain key=value string into the same token set, so it ends up inside
            // the Authentication-News header.
            tokens.add("_news_versions=" + versionName);
            return this;
        }

        private String buildDeviceInfo() {
            DeviceInfo di=DeviceInfo.getInstance(context).collect();
            //设备id
            String devid=di.getDeviceId();
            long otm= DeviceUtil.getElapsedRealtimeSeconds();
            long rom=di.getInternalStorageSize();
            // Integer division truncates, so 1500 ms becomes 1 s.
            long ti=System.currentTimeMillis()/1000;//单位是秒
            // Plain concatenation with no separators. For example, devid "abc", otm 12, rom 34 and
            // ti 56 hash "abc123456".
            String signatureSource=devid+otm+rom+ti;
            // The otm, rom and ti values hashed here are the same ones written into their own
            // fields below.
            String signature=Md5Util.md5(signatureSource);

            //字符串拼装
            StringBuffer sb=new StringBuffer();
            // Every field ends with ";" except the last one, ch.
            sb.append("to").append("=").append(signature).append(";");
            sb.append("devid").append("=").append(devid).append(";");
            sb.append("imei").append("=").append(di.getImei()).append(";");
            sb.append("imsi").append("=").append(di.getImsi()).append(";");
            sb.append("osv").append("=").append(di.getApiLevel()).append(";");
            sb.append("appv").append("=").append(ApplicationUtil.getVersionName(context)).append(";");//app版本号
            sb.append("phm").append("=").append(di.getPhoneModel()).append(";");
            sb.append("rln").append("=").append(di.getResolution()).append(";");
            sb.append("svc").append("=").append(di.getOperatorCode()).append(";");
            sb.append("ntp").append("=").append(di.getNetworkType()).append(";");
            sb.append("otm").append("=").append(otm).append(";");
            sb.append("bssid").append("=").append(di.getBssid()).append(";");
            sb.append("ram").append("=").append(di.getRamSize()).append(";");
            sb.append("rom").append("=").append(rom).append(";");
            sb.append("os").append("=").append("Android").append(";");//操作系统
            sb.append("sdrom").append("=").append(di.getExternalStorageSize()).append(";");
            sb.append("ti").append("=").append(ti).append(";");
            sb.append("jbk").append("=").append(di.isRooted()?1:0).append(";");//是否root 1 ，no root 0
            sb.append("ch").append("=").append(ApplicationUtil.getChannelName(context));//app渠道
            return sb.toString();
        }

        public Map<String, String> build() {
            // Runs on every build call. Because tokens is a set, a second build does not duplicate
            // the version entry.
            addAppVersion();
            ArrayMap<String, String> map = new ArrayMap<>();
            StringBuffer sb = new StringBuffer();
            for (String token : tokens) {
                // Each token is followed by ";". For example, tokens "a" and "b" give "a;b;" or
                // "b;a;", depending on set order.
                sb.append(token).append(";");
            }
            map.put("Authentication-News", sb.toString());
            map.put("News-dev", buildDeviceInfo());
            return map;
        }
    }
}
