/*
 * Turns detail JSON into VodBean objects. getVodDetailBean maps one object field by field, and
 * getVodList runs it over each array element, dropping objects that have no id. Text fields go
 * through JsonUtil.parseJsonBykey; the ratio uses optInt with 4:3 defaults.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.VodBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import static com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey;

public class MixMediaJsonParse {

    /**
     * The item of a detail answer, or null when the object has no id (an error answer).
     */
    public static VodBean getVodDetailBean(JSONObject obj) {
        if (!obj.has("id")) {
            return null;
        }
        VodBean bean = new VodBean();
        bean.id = parseJsonBykey(obj, "id");
        bean.title = parseJsonBykey(obj, "title");
        bean.brief = parseJsonBykey(obj, "brief");
        bean.indexpic = parseJsonBykey(obj, "indexpic");
        bean.logo = parseJsonBykey(obj, "logo");
        JSONObject video = obj.optJSONObject("video");
        // The address is nested as {"video":{"url":...}}; a missing video key, or one that is not
        // an object, gives "".
        bean.video = video == null ? "" : parseJsonBykey(video, "url");
        bean.is_audio = parseJsonBykey(obj, "is_audio");
        bean.content_url = parseJsonBykey(obj, "content_url");
        bean.column_id = parseJsonBykey(obj, "column_id");
        bean.column_name = parseJsonBykey(obj, "column_name");
        bean.bundle_id = parseJsonBykey(obj, "bundle_id");
        bean.module_id = parseJsonBykey(obj, "module_id");
        bean.content_id = parseJsonBykey(obj, "content_id");
        bean.content_fromid = parseJsonBykey(obj, "content_fromid");
        bean.click_num = parseJsonBykey(obj, "click_num");
        bean.site_id = parseJsonBykey(obj, "site_id");
        bean.keywords = parseJsonBykey(obj, "keywords");
        // optInt also accepts numeric strings, so "16" gives 16; absent or non-numeric values keep
        // 4 and 3.
        bean.ratioWidth = obj.optInt("ratioWidth", 4);
        bean.ratioHeight = obj.optInt("ratioHeight", 3);
        return bean;
    }

    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            // Any parse error ends the loop and returns the beans gathered so far. That covers
            // invalid or null text, which gives an empty list, and an element that is not an
            // object.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                VodBean bean = getVodDetailBean(array.getJSONObject(i));
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
