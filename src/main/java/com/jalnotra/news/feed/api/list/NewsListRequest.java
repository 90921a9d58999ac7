/*
 * Request body for one news list page. The constructor reads appsid, token, ip, city, page size,
 * ad count and channel ids from a config JSON string, storing appsid and token in the static
 * fields of BaseRequestBody. buildContentParams then lays these out with the page index.
 */
package com.jalnotra.news.feed.api.list;

import com.jalnotra.news.feed.api.BaseRequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListRequest extends BaseRequestBody {

    private String ip = "127.0.0.1";
    private int pageIndex = 1; // 页码
    private String city = "上海"; // 城市
    private int pageSize = 10; // 每页条目
    private int adCount = 2; // 每次请求的广告数
    private JSONArray catIds; // 获取新闻的频道ID

    public NewsListRequest(int page, String jsonText) {
        try {
            // For ipv4 and city, optString gives an empty string when the key is absent, replacing
            // the defaults, while pagesize and ads fall back to the current defaults. If parsing
            // fails, all fields keep their defaults and the static appsid and token keep whatever
            // earlier requests set.
            JSONObject json = new JSONObject(jsonText);
            appsid = json.optString("appsid");
            token = json.optString("token");
            ip = json.optString("ipv4");
            this.city = json.optString("city");
            pageSize = json.optInt("pagesize", pageSize);   // 可选
            adCount = json.optInt("ads", adCount);  // 可选
            this.catIds = json.optJSONArray("catid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set after the try so the page always applies, even when the config fails to parse.
        pageIndex = page;
    }

    @Override
    protected JSONObject buildContentParams() {
        JSONObject contentParams = new JSONObject();

        try {
            contentParams.put("pageSize", pageSize);
            contentParams.put("pageIndex", pageIndex);
            contentParams.put("adCount", adCount);
            contentParams.put("city", city);
            contentParams.put("listScene", 6);
            // When catIds is null, JSONObject.put removes the key, so catIds is left out here and
            // in each contentTypeInfos entry.
            contentParams.put("catIds", catIds);

            // one entry per dataType 0, 1 and 2, all with the same catIds
            JSONArray contentTypeInfos = new JSONArray();
            JSONObject item1 = new JSONObject();
            item1.put("dataType", 0);
            item1.put("catIds", catIds);
            contentTypeInfos.put(item1);

            JSONObject item2 = new JSONObject();
            item2.put("dataType", 1);
            item2.put("catIds", catIds);
            contentTypeInfos.put(item2);

            JSONObject item3 = new JSONObject();
            item3.put("dataType", 2);
            item3.put("catIds", catIds);
            contentTypeInfos.put(item3);

            contentParams.put("contentTypeInfos", contentTypeInfos);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentParams;
    }


    /**
     * @return 当前设备的IP
     */
    @Override
    protected String getIp() {
        return ip;
    }


}
