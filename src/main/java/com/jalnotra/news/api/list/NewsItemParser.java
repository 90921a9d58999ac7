package com.jalnotra.news.api.list;

import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItemParser {
    /**
     * Parses each object of the array with parseItem; rejected and non-object entries are dropped.
     * A null array gives an empty list, never null.
     */
    public static List<NewsItem> parseList(JSONArray data, String channelId) {
        List<NewsItem> items = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.optJSONObject(i);
                NewsItem item = entry == null ? null : parseItem(entry, channelId);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns null for an unsupported image or content type, so callers must skip null items.
     */
    public static NewsItem parseItem(JSONObject data, String channelId){
        NewsItem item = new NewsItem();

        //1. the channel or topic id
        item.setChannelId(channelId);

        //2. the image type, mapped to a local value
        final int imgType = JsonUtils.optIntOrMinusOne(data,"imgtype");
        // imgtype 0 to 4 keep their value and 300 maps to 5; anything else, including a missing
        // key (-1), rejects the item.
        switch (imgType){
            case 0:
                item.setStyle(0);
                break;
            case 1:
                item.setStyle(1);
                break;
            case 2:
                item.setStyle(2);
                break;
            case 3:
                item.setStyle(3);
                break;
            case 4:
                item.setStyle(4);
                break;
            case 300:
                item.setStyle(5);
                break;
            default:
                item.setStyle(-1);
                break;
        }
        if(item.getStyle()==-1){
            // unsupported image type
            return null;
        }

        //3. the content type, mapped to a local value
        final int type = JsonUtils.optIntOrMinusOne(data,"type");
        // type 1 and 2 keep their value, 5 maps to 4 and 6 to 5; any other value rejects the item.
        switch (type){
            case 1:
                item.setContentType(1);
                break;
            case 2:
                item.setContentType(2);
                break;
            // Both 3 and 4 map to the same local value 3.
            case 3:case 4:
            item.setContentType(3);
            break;
            case 5:
                item.setContentType(4);
                break;
            case 6:
                item.setContentType(5);
                break;
            default:
                item.setContentType(-1);
                break;

        }
        if(item.getContentType()==-1){
            // unsupported content type
            return null;
        }

        //4. the content id
        final String contentId = JsonUtils.optStringOrNull(data, "contentid");
        item.setContentId(contentId);

        //5.the content title
        final String title = JsonUtils.optStringOrNull(data, "title");
        item.setTitle(title);

        //6.the content source
        final String source = JsonUtils.optStringOrNull(data, "source");
        item.setSource(source);

        //7.the category
        final String category = JsonUtils.optStringOrNull(data,"category");
        item.setCategory(category);

        //8.the publish time
        final long publishTime = JsonUtils.optLongOrMinusOne(data,"ptime");
        item.setPublishTime(publishTime);

        //9.the comment count
        final long commentCount = JsonUtils.optLongOrMinusOne(data,"commentcount");
        item.setCommentCount(commentCount);

        //10.the position
        final int position = JsonUtils.optIntOrMinusOne(data, "position");
        item.setPosition(position);

        //11. the type url
        final String detailUrl = JsonUtils.optStringOrNull(data, "typeurl");
        item.setDetailUrl(detailUrl);

        //12. the top flag
        final int top = JsonUtils.optIntOrMinusOne(data, "top");
        // Only an exact 1 counts as set; a missing key gives -1 and so false.
        item.setPinned(top==1);

        //13. the images
        // may be null
        List<String> images = new ArrayList<>();
        // A missing array leaves the list empty, so images are never null.
        JSONArray thumbs = data.optJSONArray("imgsrcs");
        if(thumbs!=null) {
            for (int j = 0; j < thumbs.length(); j++) {
                final String img = thumbs.optString(j);
                images.add(img);
            }
        }
        item.setImages(images);

        //14. the video info
        JSONObject video=null;
        // getJSONObject throws when the key is missing or not an object; then videoDuration stays
        // unset.
        try {
            video = data.getJSONObject("video");
        }catch (JSONException e){
            //may be null
        }

        if(video!=null){
            long videoTime = JsonUtils.optLongOrMinusOne(video, "length");
            item.setVideoDuration(videoTime);
        }
        return item;
    }
}
