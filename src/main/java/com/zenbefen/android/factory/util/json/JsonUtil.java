package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.CommentBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {

    public static String parseJsonBykey(JSONObject obj, String key) {
        return obj.optString(key);
    }

    /**
     * The comments of a JSON array answer; empty, never null, on bad input.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentBean bean = new CommentBean();
                bean.setUsername(parseJsonBykey(obj, "username"));
                bean.setContent(parseJsonBykey(obj, "content"));
                bean.setCreate_time(parseJsonBykey(obj, "create_time"));
                list.add(bean);
            }
        } catch (Exception e) {
        }
        return list;
    }
}
