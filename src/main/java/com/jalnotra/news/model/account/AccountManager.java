/*
 * Keeps the signed-in account in one static instance and mirrors it to the "account"
 * SharedPreferences file. restore reads every field back, and persist writes every field.
 * updateAccount overwrites the current fields from another instance and then persists them, and
 * logout is updateAccount with a blank instance. Instances made with the public constructor carry
 * login results and are not stored until they are copied in. restore should run before isLoggedIn
 * or resolveToken is relied on, because the static instance starts empty.
 */
package com.jalnotra.news.model.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * The signed-in account. getInstance() is the current account, which restore loads from and
 * persist writes to SharedPreferences; a login call returns a plain instance that updateAccount
 * copies in. The token is stored as "name=value". gender is the label shown, age is the value
 * the server keeps as "birthday", and lastLoginTime is empty for a new user.
 */
public class AccountManager implements Serializable {

    private static final String PREF_NAME = "account";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     * Every field starts null or 0 until restore runs.
     */
    private static final AccountManager instance = new AccountManager();

    private String token;
    private String id;
    private String nickName;
    private String avatarUrl;
    private String gender;
    private String loginName;
    private String age;
    private String inviteCode;
    private float balance;
    private int score;
    private String lastLoginTime;

    public AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public void restore(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        token = pref.getString("token", null);
        id = pref.getString("id", null);
        nickName = pref.getString("nickname", null);
        avatarUrl = pref.getString("avatar", null);
        // Each key here must match the one used in persist, or the value is lost on the next
        // restore. gender is stored under "city", age under "real.name" and lastLoginTime under
        // "mobile".
        gender = pref.getString("city", null);
        loginName = pref.getString("login.name", null);
        age = pref.getString("real.name", null);
        inviteCode = pref.getString("invite.code", null);
        // A missing number defaults to 0, so a fresh install reads a balance of 0.0 and a score of
        // 0.
        balance = pref.getFloat("balance", 0);
        score = pref.getInt("score", 0);
        lastLoginTime = pref.getString("mobile", null);
    }

    public void persist(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // A null string removes the key, so after logout restore reads each string back as null.
        editor.putString("token", token);
        editor.putString("id", id);
        editor.putString("nickname", nickName);
        editor.putString("avatar", avatarUrl);
        editor.putString("city", gender);
        editor.putString("login.name", loginName);
        editor.putString("real.name", age);
        editor.putString("invite.code", inviteCode);
        editor.putFloat("balance", balance);
        editor.putInt("score", score);
        editor.putString("mobile", lastLoginTime);
        // commit writes synchronously before it returns, so a restore right afterwards sees the
        // new values.
        editor.commit();
    }

    /**
     * Makes the given login result the current account and stores it.
     */
    public void updateAccount(Context context, AccountManager account) {
        token = account.token;
        id = account.id;
        nickName = account.nickName;
        avatarUrl = account.avatarUrl;
        gender = account.gender;
        loginName = account.loginName;
        age = account.age;
        inviteCode = account.inviteCode;
        balance = account.balance;
        score = account.score;
        lastLoginTime = account.lastLoginTime;
        // Persisting every time keeps storage equal to memory after each login or logout.
        persist(context);
    }

    /**
     * Clears the account in memory and in storage.
     */
    public void logout(Context context) {
        // A new instance has every string null and both numbers 0. Copying it in clears the token,
        // so isLoggedIn becomes false.
        updateAccount(context, new AccountManager());
    }

    public boolean isLoggedIn() {
        // An empty token counts as signed out, the same as null.
        return token != null && token.length() > 0;
    }

    /**
     * The access token as "name=value", or null when nobody is signed in.
     */
    public String resolveToken(Context context) {
        // context is not used. The token comes from memory, so it reflects the last restore or
        // updateAccount.
        return isLoggedIn() ? token : null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
