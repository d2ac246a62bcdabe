package com.zenbefen.android.factory.bean;

/**
 * An ad shown before the video; url is the ad's video address.
 */
public class AdBaseBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
