/*
 * Turns a login response's data object into a new AccountManager; toAccount is static and public,
 * and the SMS mapper inherits it.
 */
package com.jalnotra.news.api.user;

import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

public class UserMapper {
    public static AccountManager toAccount(UserLoginResponse response) {
        final AccountManager user = new AccountManager();
        final JSONObject data = response.getData();
        final String avatarUrl = JsonUtils.optStringOrNull(data, "headimg");
        final String loginName = JsonUtils.optStringOrNull(data, "username");
        final String nickName = JsonUtils.optStringOrNull(data, "nickname");
        final String age = JsonUtils.optStringOrNull(data, "birthday");
        final String id = JsonUtils.optStringOrNull(data, "uid");
        final String inviteCode = JsonUtils.optStringOrNull(data, "refercode");
        // The token is stored as name=value built from two fields, e.g. tokenname "sid" and token
        // "abc" give "sid=abc".
        final String token = JsonUtils.optStringOrNull(data, "tokenname") + "=" + JsonUtils.optStringOrNull(data, "token");
        final int sex = JsonUtils.optIntOrMinusOne(data, "gender");
        final int score = JsonUtils.optIntOrMinusOne(data, "coin");
        // The balance is read as a double and narrowed to float, so very precise values lose
        // digits.
        final float balance = (float) JsonUtils.optDoubleOrMinusOne(data, "balance");
        String lastLoginTime = JsonUtils.optStringOrNull(data, "lastlogintime");

        user.setToken(token);
        user.setId(id);
        user.setNickName(nickName);
        user.setAvatarUrl(avatarUrl);
        // Only a gender of 0 gives the first label; every other number gives the second.
        user.setGender((sex == 0) ? "男" : "女");
        user.setLoginName(loginName);
        user.setAge(age);
        user.setInviteCode(inviteCode);
        user.setBalance(balance);
        user.setScore(score);
        user.setLastLoginTime(lastLoginTime);

        return user;
    }
}
