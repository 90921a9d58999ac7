/*
 * A plain serializable bean carrying the texts and target page of the red-packet dialog, so it can
 * be put into an Intent or Bundle extra; fields are only read and written through their getters
 * and setters, with no checks or defaults beyond null.
 */
package com.jalnotra.news.settings;

import java.io.Serializable;

/**
 * The red-packet dialog: the rule text, the result text, the button text and the page its tap
 * opens.
 */
public class ShareInfo implements Serializable {

    private String buttonText;
    private String rule;
    private String result;
    /**
     * No check is made that this is a URL; it stays null until set.
     */
    private String jumpUrl;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
