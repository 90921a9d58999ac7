/*
 * Plain serializable holder for the registration reply, keeping the token in its "name=value" form
 * exactly as set. It shares its simple name with the account package's DeviceInfo, so the imports
 * decide which one is meant.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * The device-registration result: the device token as "name=value" and the push alias.
 */
public class DeviceInfo implements Serializable {

    private String token;
    private String alias;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
