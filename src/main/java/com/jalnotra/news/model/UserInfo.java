/*
 * Serializable profile from the server, filled by setters. Its main job is copyToAccount, which
 * pushes the fields the account keeps into an AccountManager, with userName becoming the account's
 * login name. The share fields and wechat stay in this object only, because copyToAccount does not
 * carry them over.
 */
package com.jalnotra.news.model;

import com.jalnotra.news.model.account.AccountManager;

import java.io.Serializable;

/**
 * The user profile. The user name is the phone number; gender is the label shown; age is the
 * birthday as sent; shareTitle, shareUrl and shareLogo are the invite page's.
 */
public class UserInfo implements Serializable {

    private String userId;
    private String avatar;
    private String nickname;
    private String inviteCode;
    private String age;
    private String gender;
    private float balance;
    private int score;
    private String shareLogo;
    private String shareUrl;
    private String shareTitle;
    private String userName;
    private String wechat;

    /**
     * Copies the profile into the account, which keeps the user name as its login name.
     */
    public static void copyToAccount(UserInfo info, AccountManager account) {
        // Copies nine fields straight across with no null checks, so info and account must both be
        // non-null. userId, balance and score have setters but no getters here, so this method is
        // the only place they are read.
        account.setId(info.userId);
        account.setAvatarUrl(info.avatar);
        account.setNickName(info.nickname);
        account.setGender(info.gender);
        account.setAge(info.age);
        // The phone-number user name becomes the login name.
        account.setLoginName(info.userName);
        account.setInviteCode(info.inviteCode);
        account.setBalance(info.balance);
        // This only sets fields in memory. Nothing is written to storage until the account's
        // persist or updateAccount runs.
        account.setScore(info.score);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * The profile call carries no Alipay account, so there is none to show.
     */
    public String getAlipay() {
        return null;
    }
}
