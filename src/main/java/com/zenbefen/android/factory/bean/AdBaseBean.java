package com.zenbefen.android.factory.bean;

/**
 * An ad shown before the video; url is its video address.
 */
public class AdBaseBean {
    public String url;
}
