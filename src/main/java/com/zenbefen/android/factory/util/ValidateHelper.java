/*
 * Sorts server answers into three cases. Blank data is invalid. A JSON object with an ErrorCode
 * key is an error whose ErrorText can be toasted. Anything else, including text that is not JSON,
 * counts as valid. getHogeValidData builds on isValidData to pull the message field out of a valid
 * answer.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * Tells a server answer from an error answer, {"ErrorCode":..,"ErrorText":..}.
 */
public class ValidateHelper {

    private static JSONObject errorAnswer(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // Text that is not a JSON object throws here, so it counts as no error answer.
            return obj.has("ErrorCode") ? obj : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValidData(Activity activity, String data, boolean showToast) {
        if (Util.isEmpty(data)) {
            return false;
        }
        JSONObject error = errorAnswer(data);
        if (error != null && showToast) {
            CustomToast.showToast(activity, error.optString("ErrorText"), 0);
        }
        return error == null;
    }

    public static String getHogeValidData(Activity activity, String data) {
        if (!isValidData(activity, data, false)) {
            return null;
        }
        try {
            // Null when message is absent, or when the text is not a JSON object; a JSON array,
            // for example, passes isValidData but fails here.
            return new JSONObject(data).optString("message", null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showFailureError(Activity activity, String error) {
        CustomToast.showToast(activity, "网络连接失败，请稍后再试", 0);
    }
}
