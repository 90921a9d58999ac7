/*
 * Maps the data object of a VideoResponse onto a Video. It reads the id, publish time, title,
 * share url, cover, the m3u8 and mp4 stream urls, the play count and file size, and the related
 * items from mixrelates through ArticleRelatesParser. VideoApi calls it for each successful reply.
 */
package com.jalnotra.news.api.video;

import com.jalnotra.news.article.Video;
import com.jalnotra.news.net.base.JsonUtils;
import com.jalnotra.news.net.service.article.ArticleRelatesParser;

import org.json.JSONObject;

class VideoParser {

    public static Video parseVideo(VideoResponse response){
        // Precondition: the response has a data object, since optJSONArray is later called on it
        // directly.
        JSONObject rawVideo = response.getData();

        final String newsid = JsonUtils.optStringOrNull(rawVideo, "contentid");
        final long publishTime = JsonUtils.optLongOrMinusOne(rawVideo, "newstime");
        final String title = JsonUtils.optStringOrNull(rawVideo, "title");
        final String shareurl = JsonUtils.optStringOrNull(rawVideo, "shareurl");
        final String videoCover = JsonUtils.optStringOrNull(rawVideo,"cover");
        final String m3u8Url = JsonUtils.optStringOrNull(rawVideo,"m3u8url");
        // The mp4url value becomes the play url, while m3u8url is kept apart as the m3u8 url.
        final String playUrl = JsonUtils.optStringOrNull(rawVideo,"mp4url");
        final int playCount = JsonUtils.optIntOrMinusOne(rawVideo,"playcount");
        final long fileSize = JsonUtils.optLongOrMinusOne(rawVideo,"size");

        Video video = new Video();
        video.setContentId(newsid);
        video.setTime(publishTime);
        video.setTitle(title);
        video.setShareUrl(shareurl);
        video.setCoverUrl(videoCover);
        video.setM3u8Url(m3u8Url);
        video.setPlayUrl(playUrl);
        video.setPlayCount(playCount);
        video.setFileSize(fileSize);

        // optJSONArray gives null when mixrelates is absent or not an array, and that null is what
        // parseRelates then receives.
        video.setRelated(ArticleRelatesParser.parseRelates(rawVideo.optJSONArray("mixrelates")));

        return video;
    }
}
