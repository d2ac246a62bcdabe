/*
 * Holds the parsed config in static maps that init fills at startup. Other methods read config_map
 * or a map the caller passes. Nested objects stay as JSON text and are parsed again at each path
 * step, so a lookup costs one parse per level. A JSON parse failure gives an empty map or the
 * caller's default, not an exception.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * assets/config.json. A map holds a JSON object's values as text; "a/b/c" paths walk nested ones.
 */
public class ConfigureUtils {
    /**
     * Empty until init runs, so lookups made earlier find nothing.
     */
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();

    public static void init(String json) throws Exception {
        config_map = toMap(json);
        // The top-level "api" object; when it is missing, api_map is empty.
        api_map = toMap(config_map.get("api"));
    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                // getString turns nested objects, arrays and numbers into their text, so
                // {"a":{"b":1}} maps a to {"b":1}.
                map.put(key, obj.getString(key));
            }
        } catch (Exception e) {
        }
        // Invalid, empty or null text gives an empty map.
        return map;
    }

    public static Map<String, String> getModuleData(String sign) {
        return toMap(getMultiValue(config_map, "modules/" + sign, ""));
    }

    public static String getMultiValue(Map<String, String> map, String path, String def) {
        if (map == null || path == null) {
            return def;
        }
        // For "modules/news/attrs", the value of modules is parsed, news is taken from it, and
        // that is parsed for attrs. A missing step leaves null, which ends the loop and returns
        // def.
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        for (int i = 1; i < keys.length && value != null; i++) {
            // A value that is not a JSON object parses to an empty map, so a path through it ends
            // in def.
            value = toMap(value).get(keys[i]);
        }
        return value == null ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            // A missing key gives "", which fails to parse, so def comes back; surrounding spaces
            // are trimmed before parsing.
            return Integer.parseInt(getMultiValue(map, path, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        try {
            // A bad stored color falls back to defColor, which must itself be a valid color or the
            // fallback throws.
            return Color.parseColor(getMultiValue(map, path, defColor));
        } catch (IllegalArgumentException e) {
            return Color.parseColor(defColor);
        }
    }

    public static String getUrl(Map<String, String> map, String key) {
        // host "H" and a stored value "list.php?a=1" give "Hlist.php?a=1".
        return config_map.get("host") + getMultiValue(map, key, "");
    }

    public static String getUrl(Map<String, String> map, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(map, key));
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue() == null ? "" : param.getValue();
                // Each pair is appended with '&', so the stored path must already carry '?':
                // {"page":"2"} turns "Hlist?a=1" into "Hlist?a=1&page=2". Null values become
                // empty, and only values are URL-encoded as UTF-8.
                url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
        }
        return url.toString();
    }

    public static boolean isMoreModule(String sign) {
        // Only the exact text "1" counts as true.
        return "1".equals(getMultiValue(getModuleData(sign), "attrs/isMoreModule", ""));
    }

    public static Fragment getFragment(Bundle bundle) {
        Map<String, String> module = getModuleData(bundle.getString("sign"));
        // native_ui "News" asks ReflectUtil for GENERAL_PACKAGE_NAME + "NewsFragment"; a module
        // without native_ui gives null.
        String nativeUi = module.get("native_ui");
        if (nativeUi == null) {
            return null;
        }
        Fragment fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + nativeUi + "Fragment");
        if (fragment != null) {
            // The whole bundle, sign included, becomes the fragment's arguments.
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
