package com.jalnotra.news.net.base;

import java.io.Serializable;

/**
 * Response models
 */
public abstract class BaseResult<DT> implements Serializable {

    /**
     * ResultParser stores the raw parsed JSON value here, or null.
     */
    private DT data;
    private int code;
    private String msg;

    public DT getData() {
        return data;
    }

    public void setData(DT data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Shortcut method for generics' new instances
     * @param clz   class of the ones to be inited
     * @return      an instance of the same class type as clz
     */
    public static <T> T newInstance(Class<T> clz) {
        // Returns null if clz has no accessible no-arg constructor or can't be instantiated, so
        // callers must handle null.
        T t = null;
        try {
            t = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public abstract boolean isSuccess();

    public abstract boolean isTokenInvalid();
}
