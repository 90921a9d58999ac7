package com.jalnotra.news.net.http;

public class ApiUrls {
    private static String newsHost = "https://news.feedhub.example";
    private static String apiHost = "https://api.feedhub.example";

    private static String entPath = "/newsgt/ent/";
    private static String rewardPath = "/newsgt/reward/";

    // 端口为 0 或 80 时不拼接端口
    private static int port = 80;

    public static String getNewsBaseUrl() {
        if (port != 0 && 80 != port) {
            return apiHost + ":" + port + entPath;
        } else {
            return apiHost + entPath;
        }
    }

    public static String getSiteUrl() {
        if (port != 0 && 80 != port) {
            return newsHost  + ":" + port  + "/";
        } else {
            return newsHost +"/";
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
