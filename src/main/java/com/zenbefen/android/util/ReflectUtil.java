/*
 * Creates a Fragment from a class name through its no-argument constructor, returning null when
 * the class is missing, cannot be instantiated or is not a Fragment.
 */
package com.zenbefen.android.util;

import android.support.v4.app.Fragment;

public class ReflectUtil {

    public static Fragment getFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
