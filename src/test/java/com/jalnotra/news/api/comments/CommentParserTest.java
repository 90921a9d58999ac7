/*
 * Checks that CommentParser.parseComments builds chains from commentids, where each entry is a
 * comma-separated path of keys into the comments map.
 */
package com.jalnotra.news.api.comments;

import static org.junit.Assert.assertEquals;

import java.util.List;

import news.debug.comments.Comment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentParserTest {

    @Test
    public void chainWhoseTopCommentIsGoneIsLeftOut() throws Exception {
        CommentsResponse response = new CommentsResponse();
        response.setData(new JSONObject("{\"comments\":{\"2\":{\"content\":\"reply\"},\"3\":{\"content\":\"alone\"}},"
                + "\"commentids\":[\"1,2\",\"3\"]}"));

        // Chain "1,2" starts at key 1, which is absent, so the whole chain is dropped although 2
        // exists; only chain "3" remains.
        List<Comment> comments = CommentParser.parseComments(response);

        assertEquals(1, comments.size());
        assertEquals("alone", comments.get(0).getContent());
    }
}
