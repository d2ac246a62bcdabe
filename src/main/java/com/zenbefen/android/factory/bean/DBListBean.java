package com.zenbefen.android.factory.bean;

/**
 * A cached answer, saved under its request url.
 */
public class DBListBean {
    private String url;
    private String data;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
