package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * The answer to the end-of-reading report: getCode() is the number of seconds to wait and
 * getMessage() the url that then gives the reward.
 */
public class Countdown implements Serializable {

    private int second;
    private String callback;

    public Countdown(int second, String callback) {
        this.second = second;
        this.callback = callback;
    }

    public int getCode() {
        return second;
    }

    public String getMessage() {
        return callback;
    }
}
