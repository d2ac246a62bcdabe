package com.zenbefen.android.factory.bean;

/**
 * An answer saved under its request url.
 */
public class DBListBean {
    public String url;
    public String data;

    public String getData() {
        return data;
    }
}
