package com.jalnotra.news.net.http;

public class ApiUrls {
    // One setting, "news.server" (e.g. "http://127.0.0.1:8080"), points both hosts at another
    // server; without it the hosts below are used.
    private static String siteHost = System.getProperty("news.server", "https://news.feedhub.example");
    private static String apiHost = System.getProperty("news.server", "https://api.feedhub.example");

    private static String entPath = "/newsgt/ent/";
    private static String rewardPath = "/newsgt/reward/";

    // 端口为 0 或 80 时不拼接端口
    private static int port = 80;

    /**
     * Every result ends with "/", which Retrofit needs in a base URL so that relative endpoint
     * paths append under it.
     */
    public static String getNewsBaseUrl() {
        if (port != 0 && 80 != port) {
            return apiHost + ":" + port + entPath;
        } else {
            return apiHost + entPath;
        }
    }

    /**
     * Uses siteHost rather than apiHost, and adds no API path.
     */
    public static String getSiteUrl() {
        if (port != 0 && 80 != port) {
            return siteHost  + ":" + port  + "/";
        } else {
            return siteHost +"/";
        }
    }

    public static String getRewardBaseUrl() {
        if (port != 0 && 80 != port) {
            return apiHost + ":" + port + rewardPath;
        } else {
            return apiHost + rewardPath;
        }
    }

}
