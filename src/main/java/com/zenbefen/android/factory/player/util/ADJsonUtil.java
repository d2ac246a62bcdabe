/*
 * Reads an ad's "url" into an AdBaseBean; a missing key gives "", which initAdData treats as no
 * ad.
 */
package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;

import org.json.JSONObject;

public class ADJsonUtil {
    public static AdBaseBean getAdBean(JSONObject obj) {
        AdBaseBean bean = new AdBaseBean();
        bean.url = obj.optString("url");
        return bean;
    }
}
