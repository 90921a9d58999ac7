package com.jalnotra.news.api.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model.FriendInfo;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendListMapperTest {

    @Test
    public void mapsFriendsAndNeverGivesNull() throws Exception {
        FriendListResponse response = new FriendListResponse();
        assertTrue(FriendListMapper.toFriends(response).isEmpty());

        response.setData(new JSONArray("[{\"username\":\"13800001111\",\"nickname\":\"Ann\",\"coin\":120}]"));
        List<FriendInfo> friends = FriendListMapper.toFriends(response);
        assertEquals(1, friends.size());
        assertEquals("13800001111", friends.get(0).getPhone());
        assertEquals("Ann", friends.get(0).getNickname());
        assertEquals(120, friends.get(0).getVote());
    }
}
