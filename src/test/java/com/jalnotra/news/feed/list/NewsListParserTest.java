/*
 * Sends raw JSON bodies through ResultParser.onResponse, the envelope handling used for replies,
 * and then through NewsListParser. The tests check which entries survive and how their fields map.
 * fetch returns a two-slot array, so one helper can report either outcome: the items from
 * onSuccess or the code from onError. Code 200 reaches onSuccess, while 301 and 500 reach only
 * onError.
 */
package com.jalnotra.news.feed.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.ResultParser;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NewsListParserTest {

    /** Runs a body through the envelope parser and NewsListParser, as NewsListFetcher does. */
    private static Object[] fetch(String body) {
        // The tests read the slots right after fetch returns, so they rely on the callbacks having
        // run inside onResponse; a slot no callback set stays null.
        final Object[] out = new Object[2]; // items, error code
        new ResultParser<NewsListResponse>() {
            @Override public Class<NewsListResponse> getModelClass() { return NewsListResponse.class; }
            @Override public void onComplete() {}
            @Override public void onSuccess(Call<ResponseBody> c, Response<ResponseBody> r, NewsListResponse res) {
                out[0] = NewsListParser.parseList(res, "local");
            }
            @Override public void onError(int code, String msg) { out[1] = code; }
        }.onResponse(null, Response.success(ResponseBody.create(MediaType.parse("application/json"), body)));
        return out;
    }

    @Test
    public void keepsKnownItemsAndDropsOthers() {
        // Of five entries only two survive: type 9, imgtype 7 and the bare string are dropped.
        List<NewsItem> items = (List<NewsItem>) fetch("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"imgtype\":1,\"type\":1,\"contentid\":\"c1\",\"title\":\"Headline\",\"source\":\"Src\","
                + "\"typeurl\":\"http://d/1\",\"top\":1,\"imgsrcs\":[\"i1\"]},"
                + "{\"imgtype\":1,\"type\":9,\"contentid\":\"unknownType\"},"
                + "{\"imgtype\":7,\"type\":1,\"contentid\":\"unknownImage\"},"
                + "\"notAnObject\","
                + "{\"imgtype\":300,\"type\":4,\"contentid\":\"c2\",\"video\":{\"length\":30}}]}")[0];

        assertEquals(2, items.size());
        NewsItem doc = items.get(0);
        assertEquals("c1", doc.getContentId());
        assertEquals("Headline", doc.getTitle());
        // The channel id is not in the JSON; it is the second argument to parseList.
        assertEquals("local", doc.getChannelId());
        assertEquals("http://d/1", doc.getDetailUrl());
        assertEquals(1, doc.getContentType());
        assertEquals(1, doc.getStyle());
        // top 1 maps to pinned.
        assertTrue(doc.isPinned());
        assertEquals("i1", doc.getImages().get(0));
        NewsItem video = items.get(1);
        assertEquals(3, video.getContentType());
        assertEquals(5, video.getStyle());
        assertEquals(30, video.getVideoDuration());
    }

    @Test
    public void nullDataGivesEmptyList() {
        // data set to null and data left out both give an empty list, not null.
        assertTrue(((List<?>) fetch("{\"code\":200,\"msg\":\"ok\",\"data\":null}")[0]).isEmpty());
        assertTrue(((List<?>) fetch("{\"code\":200,\"msg\":\"ok\"}")[0]).isEmpty());
    }

    @Test
    public void errorCodesReachOnErrorOnly() {
        Object[] invalid = fetch("{\"code\":301,\"msg\":\"token invalid\",\"data\":[]}");
        // Slot 0 is still null, which shows this code took only the error path.
        assertNull(invalid[0]);
        assertEquals(301, invalid[1]);
        Object[] failed = fetch("{\"code\":500,\"msg\":\"busy\",\"data\":[]}");
        assertNull(failed[0]);
        assertEquals(500, failed[1]);
    }
}
