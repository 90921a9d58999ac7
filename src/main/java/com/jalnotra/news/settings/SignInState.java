/*
 * A serializable bean that holds both the sign-in state shown before signing and the outcome after
 * it, so one object can be passed through Intents or Bundles. It does no work of its own; each
 * field is set and read as is.
 */
package com.jalnotra.news.settings;

import java.io.Serializable;

/**
 * The sign-in state and, after signing in, its result: available tells whether signing is open,
 * countdown the seconds until it is, tip the rule text, success whether the sign-in counted and
 * reward what it gave.
 */
public class SignInState implements Serializable {

    private boolean available;
    /**
     * Nothing here counts this down; it is a value from the reply, kept as given.
     */
    private int countdown;
    private String tip;
    /**
     * Until a sign-in reply is applied, success stays false and reward 0, the Java defaults.
     */
    private boolean success;
    private int reward;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
