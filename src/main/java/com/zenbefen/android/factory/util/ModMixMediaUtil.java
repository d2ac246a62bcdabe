/*
 * Builds a statistics bean from a VodBean and reports pageview, play and collect events for it
 * through CloudStatistics. getVodCloudBean copies the item's fields once. Each report method
 * passes that bean and an action name to record, which hands every field, plus a seconds string,
 * to CloudStatistics.onEvent.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.statistics.CloudStatistics;

public class ModMixMediaUtil {

    public static CloudStatisticsShareBean getVodCloudBean(VodBean vod) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.id = vod.getId();
        bean.title = vod.getTitle();
        bean.column_id = vod.getColumn_id();
        bean.column_name = vod.getColumn_name();
        bean.module_id = vod.getModule_id();
        bean.content_url = vod.getContent_url();
        return bean;
    }

    public static void vodPageFinished(Context context, CloudStatisticsShareBean bean) {
        // Pageview and collect send an empty seconds string; only play passes the seconds it was
        // given.
        record(context, "pageview", bean, "");
    }

    public static void onVodStatisticAction(Context context, CloudStatisticsShareBean bean, String seconds) {
        record(context, "play", bean, seconds);
    }

    public static void vodCollectEvent(Context context, CloudStatisticsShareBean bean) {
        record(context, "collect", bean, "");
    }

    // Nothing is recorded before an item has loaded.
    private static void record(Context context, String action, CloudStatisticsShareBean bean, String seconds) {
        if (bean != null) {
            CloudStatistics.onEvent(context, action, bean.id, bean.title, bean.column_id, bean.column_name,
                    bean.module_id, bean.content_url, seconds);
        }
    }
}
