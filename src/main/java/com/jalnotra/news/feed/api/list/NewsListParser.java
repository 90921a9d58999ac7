/*
 * Turns a feed response root into news items and ads. parseList reads two arrays: ads are built as
 * FeedAdItem and queued to AdManager as a side effect, while items are parsed into NewsItem
 * objects and returned. Each item holds its payload as a JSON string under data, which is parsed
 * again and dispatched by type to the article, image or video parser; all three share fillCommon.
 * The static Random makes the article layout style partly random.
 */
package com.jalnotra.news.feed.api.list;

import android.text.TextUtils;

import com.jalnotra.news.feed.FeedAdItem;
import com.jalnotra.news.ad.AdManager;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListParser {

    /**
     * Shared by every parse call; only parseArticleNews uses it.
     */
    private static Random random = new Random();

    public static List<NewsItem> parseList(JsonResult jsonResult, String channelId) {
        List<NewsItem> list = new ArrayList<>();
        // No data yields an empty list, and no ads are queued.
        JSONObject data = jsonResult.getData();
        if (data == null)
            return list;

        // Ads are parsed first; neither array is required.
        parseAds(data.optJSONArray("ads")); // array
        parseItems(list, data.optJSONArray("items"), channelId); // array

        return list;
    }

    /**
     * Every ad gets style 2 and type 1.
     */
    private static void parseAds(JSONArray jsonArray) {
        if (jsonArray == null)
            return;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject ad = jsonArray.optJSONObject(i);
            FeedAdItem adItem = new FeedAdItem();
            adItem.setTitle(JsonUtils.optStringOrNull(ad, "title"));
            adItem.setDescription(JsonUtils.optStringOrNull(ad, "description"));
            adItem.setImageUrl(JsonUtils.optStringOrNull(ad, "imageSrc"));

            adItem.setStyle(2);
            adItem.setType(1);
            try {
                // Only the first win-notice URL is kept. If winNoticeUrl is missing or not an
                // array, the exception is printed and the field stays unset; an empty array gives
                // an empty string from optString.
                JSONArray winNoticeUrl = ad.getJSONArray("winNoticeUrl");
                adItem.setWinNoticeUrl(winNoticeUrl.optString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            adItem.setClickUrl(JsonUtils.optStringOrNull(ad, "clickUrl"));

            // Ads leave through AdManager, not through the returned list.
            AdManager.enqueue(adItem);
        }

    }

    /**
     * Only the channel id is passed through to each item.
     */
    private static void parseItems(List<NewsItem> list, JSONArray jsonArray, String channelId) {
        if (jsonArray == null)
            return;

        for (int i = 0; i < jsonArray.length(); i++) {
            NewsItem newsItem = null;
            JSONObject item = jsonArray.optJSONObject(i);

            // The payload is a JSON string, not a nested object, so it is parsed separately; items
            // with an empty or missing string, or text that fails to parse, are skipped.
            String dataText = JsonUtils.optStringOrNull(item, "data");
            if (TextUtils.isEmpty(dataText)) {
                continue;
            }

            JSONObject dataObject = null;
            try {
                dataObject = new JSONObject(dataText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dataObject == null) {
                continue;
            }

            // An item without "type" counts as any other type.
            String type = JsonUtils.optStringOrNull(item, "type");
            // Unknown or missing types fall back to the article parser, e.g. type "audio" is read
            // as news.
            switch (type == null ? "" : type) {
                case "news":
                    newsItem = parseArticleNews(dataObject, channelId);
                    break;
                case "image":
                    newsItem = parseImageNews(dataObject, channelId);
                    break;
                case "video":
                    newsItem = parseVideoNews(dataObject, channelId);
                    break;
                default:
                    newsItem = parseArticleNews(dataObject, channelId);
                    break;
            }

            if (newsItem != null) {
                list.add(newsItem);
            }
        }
    }

    /**
     * Image items always get style 2, and the source comes from source.name.
     */
    private static NewsItem parseImageNews(JSONObject data, String channelId) {
        NewsItem newsItem = new NewsItem();
        fillCommon(newsItem, data, channelId);

        // Here source is an object and its name is used; without a source object the exception is
        // printed and setSource is not called.
        try {
            newsItem.setSource(JsonUtils.optStringOrNull(data.getJSONObject("source"), "name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        newsItem.setStyle(2);

        List<String> imageList = new ArrayList<>();
        JSONArray imagesArray = null;
        // If any entry fails, the URLs collected before it are kept and the rest are dropped.
        try {
            imagesArray = data.getJSONArray("smallImageList");
            for (int i = 0; i < imagesArray.length(); i++) {
                JSONObject object = imagesArray.getJSONObject(i);
                String imageUrl = JsonUtils.optStringOrNull(object, "imageUrl");
                // protocol-relative urls get an http scheme; a missing url stays null
                if (imageUrl != null && !imageUrl.startsWith("http")) {
                    // Prefixing "http:" to a value that starts with "//" gives a full http URL;
                    // values starting with https also start with http and are left alone.
                    imageUrl = "http:" + imageUrl;
                }
                imageList.add(imageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newsItem.setImages(imageList);

        return newsItem;
    }

    /**
     * Video items always get style 3. They get one image, the thumbnail.
     */
    private static NewsItem parseVideoNews(JSONObject data, String channelId) {
        NewsItem newsItem = new NewsItem();
        fillCommon(newsItem, data, channelId);

        try {
            newsItem.setSource(JsonUtils.optStringOrNull(data.getJSONObject("source"), "name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newsItem.setStyle(3);

        long videoDuration = JsonUtils.optLongOrMinusOne(data, "duration");
        newsItem.setVideoDuration(videoDuration);

        List<String> imageList = new ArrayList<>();
        String thumbUrl = JsonUtils.optStringOrNull(data, "thumbUrl");
        // A missing thumbnail stays null.
        if (thumbUrl != null && !thumbUrl.startsWith("http")) {
            thumbUrl = "http:" + thumbUrl;
        }

        imageList.add(thumbUrl);
        newsItem.setImages(imageList);
        return newsItem;
    }

    private static NewsItem parseArticleNews(JSONObject data, String channelId) {
        NewsItem newsItem = new NewsItem();
        fillCommon(newsItem, data, channelId);
        // Unlike image and video items, an article's source is a plain string field.
        String source = JsonUtils.optStringOrNull(data, "source");
        newsItem.setSource(source);

        JSONArray imagesArray = null;
        // Without an images array the exception is printed and the item gets an empty image list,
        // which leads to style 0.
        try {
            imagesArray = data.getJSONArray("images");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<String> imagesList = new ArrayList<>();
        newsItem.setImages(imagesList);

        if (imagesArray != null) {
            for (int i = 0; i < imagesArray.length(); i++) {
                String imageUrl = imagesArray.optString(i);
                imagesList.add(imageUrl);
            }
        }

        // 1-2 images: about 30% of the items get style 3, the rest style 1
        if (imagesList.size() >= 3) {
            newsItem.setStyle(2);
        } else if (imagesList.size() < 3 && imagesList.size() > 0) {
            // nextInt(100) gives 0 to 99 and only 71 to 99 pass, so 29 of 100 values choose style
            // 3.
            boolean bigImage = (random.nextInt(100) > 70);
            if (bigImage) {
                newsItem.setStyle(3);
            } else {
                newsItem.setStyle(1);
            }
        } else {
            newsItem.setStyle(0);
        }

        return newsItem;
    }

    /**
     * Shared by all three item kinds. Each gets position 1, content type 4 and the passed channel
     * id.
     */
    private static void fillCommon(NewsItem newsItem, JSONObject dataObject, String channelId) {
        // Id, title and detailUrl come from the parsed data object, not from the outer item.
        newsItem.setContentId(JsonUtils.optStringOrNull(dataObject, "id"));
        newsItem.setPosition(1);
        newsItem.setChannelId(channelId);
        newsItem.setTitle(JsonUtils.optStringOrNull(dataObject, "title"));
        newsItem.setDetailUrl(JsonUtils.optStringOrNull(dataObject, "detailUrl"));
        newsItem.setContentType(4);
    }


}
