/*
 * A video item filled by MixMediaJsonParse.getVodDetailBean. It holds the answer's fields as
 * strings, plus an integer aspect ratio. The grid adapter reads it through the getters.
 */
package com.zenbefen.android.factory.bean;

/**
 * A video-on-demand item; video is the address from video.url.
 */
public class VodBean {
    public String id;
    public String title;
    public String brief;
    public String indexpic;
    public String logo;
    public String video;
    /**
     * The answer's raw text, not a boolean; VideoPlayerBase.setIs_audio takes it in this form.
     */
    public String is_audio;
    public String content_url;
    public String column_id;
    public String column_name;
    public String bundle_id;
    public String module_id;
    public String content_id;
    public String content_fromid;
    /**
     * Kept as text; parse it before doing arithmetic.
     */
    public String click_num;
    public String site_id;
    public String keywords;
    /**
     * Defaults to 4:3, so a bean built without the parser still has a ratio. The parser also falls
     * back to 4 and 3 when its keys are missing or not numbers.
     */
    public int ratioWidth = 4;
    public int ratioHeight = 3;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public String getLogo() {
        return logo;
    }

    public String getVideo() {
        return video;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }
}
