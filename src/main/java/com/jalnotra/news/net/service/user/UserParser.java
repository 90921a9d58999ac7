package com.jalnotra.news.net.service.user;

import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

class UserParser {

    /**
     * Maps the user JSON object to a UserInfo. Each value goes to exactly the setter it is passed
     * to below, so check both sides when changing a field.
     */
    public static UserInfo parseUser(UserResponse response) {
        UserInfo userInfo = new UserInfo();
        JSONObject data = response.getData();
        String uid = JsonUtils.optStringOrNull(data, "uid");
        String headIcon = JsonUtils.optStringOrNull(data, "headimg");
        String nickName = JsonUtils.optStringOrNull(data, "nickname");
        String birthday = JsonUtils.optStringOrNull(data, "birthday");
        String referCode = JsonUtils.optStringOrNull(data, "refercode");
        int gender = JsonUtils.optIntOrMinusOne(data, "gender");
        int coin = JsonUtils.optIntOrMinusOne(data, "coin");
        // Narrowed from double to float, so large or very precise balances lose digits.
        float balance = (float) JsonUtils.optDoubleOrMinusOne(data, "balance");
        String referLogo = JsonUtils.optStringOrNull(data, "referlogo");
        String referUrl = JsonUtils.optStringOrNull(data, "referurl");
        String referTitle = JsonUtils.optStringOrNull(data, "refertitle");
        // The "username" field is what gets stored as the token.
        String userName = JsonUtils.optStringOrNull(data, "username");
        String wechatAccount = JsonUtils.optStringOrNull(data, "wechataccount");

        userInfo.setUserId(uid);
        userInfo.setAvatar(headIcon);
        userInfo.setNickname(nickName);
        userInfo.setInviteCode(referCode);
        userInfo.setAge(birthday);
        // Only 0 gives the first label. Every other value, including the fallback for a missing
        // field, gives the second.
        userInfo.setGender(gender == 0 ? "男" : "女");
        userInfo.setBalance(balance);
        userInfo.setScore(coin);
        userInfo.setRemark(referLogo);
        userInfo.setShareUrl(referUrl);
        userInfo.setShareTitle(referTitle);
        userInfo.setToken(userName);
        userInfo.setWechat(wechatAccount);
        return userInfo;
    }
}
