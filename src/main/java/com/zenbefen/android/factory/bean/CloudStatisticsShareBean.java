/*
 * Serializable, so it can travel as an Intent or Bundle extra; holds an item's ids, title, column
 * and url.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CloudStatisticsShareBean implements Serializable {
    public String id;
    public String title;
    public String column_id;
    public String column_name;
    public String module_id;
    public String content_url;
}
