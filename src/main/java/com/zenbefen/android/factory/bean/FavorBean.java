package com.zenbefen.android.factory.bean;

/**
 * A saved favourite.
 */
public class FavorBean {
    private String id;
    private String module_id;
    private String title;
    private String pic1;
    private String outlink;

    public void setId(String id) {
        this.id = id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
