/*
 * Turns the referral array into FriendInfo objects in server order, reading three fields from each
 * entry.
 */
package com.jalnotra.news.api.friend;

import com.jalnotra.news.model.FriendInfo;
import com.jalnotra.news.net.base.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListMapper {
    /**
     * Null data gives an empty list; non-object entries are skipped.
     */
    public static List<FriendInfo> toFriends(FriendListResponse response) {
        List<FriendInfo> friends = new ArrayList<>();
        JSONArray data = response.getData();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject raw = data.optJSONObject(i);
                if (raw != null) {
                    FriendInfo friend = new FriendInfo();
                    // The phone comes from the username field, the same key the password reset
                    // uses for the mobile number.
                    friend.setPhone(JsonUtils.optStringOrNull(raw, "username"));
                    friend.setNickname(JsonUtils.optStringOrNull(raw, "nickname"));
                    // A missing coin value counts as 0. For example, an entry with only a username
                    // and a nickname gives a friend with 0 coins.
                    friend.setCoins(JsonUtils.optInt(raw, "coin", 0));
                    friends.add(friend);
                }
            }
        }
        return friends;
    }
}
