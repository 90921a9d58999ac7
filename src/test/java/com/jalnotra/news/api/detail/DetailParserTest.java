/*
 * Checks that DetailParser.parseDetail keeps the title and gives an empty, non-null photo list
 * when the payload has no image field.
 */
package com.jalnotra.news.api.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.article.Album;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailParserTest {

    @Test
    public void albumWithoutImagesHasNoPhotos() throws Exception {
        DetailResponse response = new DetailResponse();
        response.setData(new JSONObject("{\"contentid\":\"n1\",\"title\":\"Album\"}"));

        Album album = DetailParser.parseDetail(response);

        assertTrue(album.getPhotos().isEmpty());
        assertEquals("Album", album.getTitle());
    }
}
