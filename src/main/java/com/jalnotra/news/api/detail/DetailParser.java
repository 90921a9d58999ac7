/*
 * Maps the data object of a DetailResponse onto an Album. It reads the content id, publish time,
 * title and share url, then one Photo per entry of images, and the related items from mixrelates
 * through ArticleRelatesParser. DetailApi calls it for each successful reply.
 */
package com.jalnotra.news.api.detail;

import com.jalnotra.news.article.Album;
import com.jalnotra.news.net.base.JsonUtils;
import com.jalnotra.news.net.service.article.ArticleRelatesParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailParser {

    public static Album parseDetail(DetailResponse response){
        // Precondition: the response has a data object, since optJSONArray is later called on it
        // directly.
        JSONObject rawAlbum = response.getData();

        final String newsid = JsonUtils.optStringOrNull(rawAlbum, "contentid");
        // The publish time is read from the key newstime and stored as the album's time.
        final long publishTime = JsonUtils.optLongOrMinusOne(rawAlbum, "newstime");
        final String title = JsonUtils.optStringOrNull(rawAlbum, "title");
        final String shareurl = JsonUtils.optStringOrNull(rawAlbum, "shareurl");
        Album album = new Album();

        JSONArray photos = rawAlbum.optJSONArray("images");
        ArrayList<Album.Photo> contents = new ArrayList<>();
        // Each entry of "images" becomes one Photo, in array order; an entry without note or
        // fullsrcurl gives a null name or url. Without "images" the album has no photos.
        for(int i=0;photos!=null && i<photos.length();i++){
            JSONObject rawPhoto = photos.optJSONObject(i);
            final String photoName = JsonUtils.optStringOrNull(rawPhoto,"note");
            final String photoUrl = JsonUtils.optStringOrNull(rawPhoto,"fullsrcurl");
            contents.add(new Album.Photo(photoUrl,photoName));
        }
        album.setPhotos(contents);
        album.setContentId(newsid);
        album.setTime(publishTime);
        album.setTitle(title);
        album.setShareUrl(shareurl);
        // optJSONArray gives null when mixrelates is absent or not an array, and that null is what
        // parseRelates then receives.
        album.setRelated(ArticleRelatesParser.parseRelates(rawAlbum.optJSONArray("mixrelates")));

        return album;
    }
}
