/*
 * Immutable pair set once in the constructor: the number of seconds to wait and the callback url.
 * The class only holds these values and runs no timer itself.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * The answer to the end-of-reading report: the number of seconds to wait and the url that then
 * gives the reward.
 */
public class Countdown implements Serializable {

    private int seconds;
    private String callbackUrl;

    public Countdown(int seconds, String callbackUrl) {
        this.seconds = seconds;
        this.callbackUrl = callbackUrl;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
