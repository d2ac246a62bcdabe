/*
 * Turns null into an empty string and anything else into its toString().
 */
package com.zenbefen.android.util;

public class ConvertUtils {

    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
