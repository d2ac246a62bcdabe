package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.statistics.CloudStatistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statistics records of the VOD screen.
 */
public class ModMixMediaUtil {

    public static CloudStatisticsShareBean getVodCloudBean(VodBean vod) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setId(vod.getId());
        bean.setTitle(vod.getTitle());
        bean.setColumn_id(vod.getColumn_id());
        bean.setColumn_name(vod.getColumn_name());
        bean.setModule_id(vod.getModule_id());
        bean.setContent_url(vod.getContent_url());
        return bean;
    }

    public static void vodPageFinished(Context context, CloudStatisticsShareBean bean) {
        record(context, "pageview", bean, null);
    }

    public static void onVodStatisticAction(Context context, CloudStatisticsShareBean bean, String seconds) {
        record(context, "play", bean, seconds);
    }

    public static void vodCollectEvent(Context context, CloudStatisticsShareBean bean) {
        record(context, "collect", bean, null);
    }

    // Nothing is recorded before an item has loaded.
    private static void record(Context context, String action, CloudStatisticsShareBean bean, String seconds) {
        if (bean == null) {
            return;
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", bean.getId());
        map.put("title", bean.getTitle());
        map.put("column_id", bean.getColumn_id());
        map.put("column_name", bean.getColumn_name());
        map.put("module_id", bean.getModule_id());
        map.put("content_url", bean.getContent_url());
        if (seconds != null) {
            map.put("seconds", seconds);
        }
        CloudStatistics.onEvent(context, action, map);
    }
}
