/*
 * Parses a JSON array of comments into CommentBean objects, reading username, content and
 * create_time from each element.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.CommentBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {

    public static String parseJsonBykey(JSONObject obj, String key) {
        // optString gives an empty string for a missing key instead of throwing.
        return obj.optString(key);
    }

    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentBean bean = new CommentBean();
                bean.username = parseJsonBykey(obj, "username");
                bean.content = parseJsonBykey(obj, "content");
                bean.create_time = parseJsonBykey(obj, "create_time");
                list.add(bean);
            }
        } catch (Exception e) {
        }
        // On a parse failure the beans built before it are kept; unparsable input gives an empty
        // list, never null.
        return list;
    }
}
