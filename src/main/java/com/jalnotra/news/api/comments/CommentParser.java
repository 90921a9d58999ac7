/*
 * Rebuilds comment threads from a response in which a "comments" object maps ids to comment fields
 * and a "commentids" array lists comma-separated id chains. parseCommentMap first turns each
 * object entry into a Comment keyed by its id. parseComments then walks each chain, taking the
 * first id as the top comment and attaching the rest as its replies.
 */
package com.jalnotra.news.api.comments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import news.debug.comments.Comment;

import com.jalnotra.news.net.base.JsonUtils;

class CommentParser {
    public static List<Comment> parseComments(CommentsResponse response) {
        // Stays null, not empty, when data, "comments" or "commentids" is missing, so callers must
        // check for null.
        List<Comment> result = null;
        JSONObject data = response.getData();
        if (data != null) {
            JSONObject comments = null;
            JSONArray idChains = null;
            try {
                comments = data.getJSONObject("comments");
                idChains = data.getJSONArray("commentids");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both parts are required. A failure while reading "comments" also leaves idChains
            // unset.
            if (comments != null && idChains != null) {
                Map<String, Comment> commentMap = parseCommentMap(comments);
                result = new ArrayList<>();

                // each entry is a comma separated id chain: the first id is the top comment, the rest are its replies
                for (int i = 0; i < idChains.length(); i++) {
                    String ids = idChains.optString(i);
                    // Example: "12,15,18" gives top comment 12 with replies 15 and 18 added in
                    // that order; a reply id with no map entry is skipped.
                    String[] idArray = ids.split(",");
                    Comment level0Comment = null;
                    for (int j = 0; j < idArray.length; j++) {
                        String id = idArray[j];
                        if (j == 0) {
                            level0Comment = commentMap.get(id);
                        } else {
                            Comment replyComment = commentMap.get(id);
                            // Replies are added to the shared Comment object in the map, so a top
                            // id that appears in two chains collects the replies of both and is
                            // listed twice.
                            if (replyComment != null && level0Comment != null) {
                                level0Comment.addReply(replyComment);
                            }
                        }
                    }
                    // A chain whose top comment has no entry, such as a deleted one, is left out.
                    if (level0Comment != null) {
                        result.add(level0Comment);
                    }
                }
            }
        }
        return result;
    }

    private static Map<String, Comment> parseCommentMap(JSONObject comments) {
        Map<String, Comment> commentsMap = new HashMap<>();

        String key;
        Iterator<String> iterator = comments.keys();
        while (iterator.hasNext()) {
            key = iterator.next();
            JSONObject object = null;
            try {
                object = comments.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An entry whose value is not a JSON object is logged and left out of the map.
            if (object != null) {
                Comment simpleComment = new Comment();
                simpleComment.setUserId(JsonUtils.optStringOrNull(object, "id"));
                simpleComment.setAvatarUrl(JsonUtils.optStringOrNull(object, "headimg"));
                simpleComment.setDeviceName(JsonUtils.optStringOrNull(object, "devicename"));
                simpleComment.setUsername(JsonUtils.optStringOrNull(object, "nickname"));
                simpleComment.setContent(JsonUtils.optStringOrNull(object, "content"));
                simpleComment.setTime(JsonUtils.optLongOrMinusOne(object, "ctime"));
                // The key is read as the floor level; a non-numeric key throws
                // NumberFormatException, which is not caught in this method.
                simpleComment.setFloorLevel(Integer.parseInt(key));

                commentsMap.put(key, simpleComment);
            }
        }
        return commentsMap;
    }
}
