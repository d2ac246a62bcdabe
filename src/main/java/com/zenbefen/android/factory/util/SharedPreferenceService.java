/*
 * Wraps the private "setting" preferences file and writes boolean flags to it; apply() saves in
 * the background without blocking the caller.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceService {
    private final SharedPreferences preferences;

    public SharedPreferenceService(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
