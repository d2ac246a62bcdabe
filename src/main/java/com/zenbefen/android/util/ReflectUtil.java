package com.zenbefen.android.util;

import android.support.v4.app.Fragment;

public class ReflectUtil {

    /**
     * A new instance of the named fragment class, or null when there is no such class.
     */
    public static Fragment getFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
