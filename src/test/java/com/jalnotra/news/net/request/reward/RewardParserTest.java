package com.jalnotra.news.net.request.reward;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardParserTest {

    @Test
    public void rewardTextComesFromDataReward() throws Exception {
        RewardResponse response = new RewardResponse();
        response.setData(new JSONObject("{\"reward\":\"+20\"}"));

        assertEquals("+20", RewardParser.parseReward(response).getText());
    }
}
