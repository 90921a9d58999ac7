/*
 * Serializable bean for one invited friend, filled and read through setters and getters with no
 * checks. coins is an int, so it holds whole coins only.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * An invited friend and the coins the friend brought in.
 */
public class FriendInfo implements Serializable {

    private String phone;
    private String nickname;
    private int coins;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
