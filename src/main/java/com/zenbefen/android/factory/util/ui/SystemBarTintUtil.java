/*
 * Adds the light-status-bar flag to the window's decor view, asking for dark status-bar icons
 * while keeping the flags already set.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.View;

public class SystemBarTintUtil {

    public static void StatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
