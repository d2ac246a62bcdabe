/*
 * A tag or column entry: id, name, link and a second-column marker, all strings behind plain
 * getters and setters.
 */
package com.zenbefen.android.factory.bean;

public class TagBean {
    private String id;
    private String name;
    private String linkUrl;
    /**
     * Kept as raw text; nothing here checks or converts its value.
     */
    private String haveSecondColumn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }
}
