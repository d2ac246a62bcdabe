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
        bean.setId(parseJsonBykey(obj, "id"));
        bean.setTitle(parseJsonBykey(obj, "title"));
        bean.setBrief(parseJsonBykey(obj, "brief"));
        bean.setIndexpic(parseJsonBykey(obj, "indexpic"));
        bean.setLogo(parseJsonBykey(obj, "logo"));
        JSONObject video = obj.optJSONObject("video");
        bean.setVideo(video == null ? "" : parseJsonBykey(video, "url"));
        bean.setIs_audio(parseJsonBykey(obj, "is_audio"));
        bean.setContent_url(parseJsonBykey(obj, "content_url"));
        bean.setColumn_id(parseJsonBykey(obj, "column_id"));
        bean.setColumn_name(parseJsonBykey(obj, "column_name"));
        bean.setBundle_id(parseJsonBykey(obj, "bundle_id"));
        bean.setModule_id(parseJsonBykey(obj, "module_id"));
        bean.setContent_id(parseJsonBykey(obj, "content_id"));
        bean.setContent_fromid(parseJsonBykey(obj, "content_fromid"));
        bean.setClick_num(parseJsonBykey(obj, "click_num"));
        bean.setSite_id(parseJsonBykey(obj, "site_id"));
        bean.setKeywords(parseJsonBykey(obj, "keywords"));
        bean.setRatioWidth(obj.optInt("ratioWidth", 4));
        bean.setRatioHeight(obj.optInt("ratioHeight", 3));
        return bean;
    }

    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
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
