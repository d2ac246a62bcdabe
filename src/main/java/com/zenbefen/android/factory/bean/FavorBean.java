/*
 * A favourite row in FinalDb; FavoriteUtil matches rows by id and module_id together.
 */
package com.zenbefen.android.factory.bean;

public class FavorBean {
    public String id;
    public String module_id;
    public String title;
    public String pic1;
    public String outlink;
}
