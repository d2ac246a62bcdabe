/*
 * Process-wide mutable settings and constants, shared through static fields.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;

public class Variable {
    public static final String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    public static int WIDTH;
    public static String APP_NAME = "";
    public static int DEFAULT_COUNT = 20;
    public static Intent CAPTUREINTENT;
    public static int CAPTURERESULT;
    /**
     * Starts at -1 and is reset before each test; the tests expect it to follow the pager view's
     * current tab index.
     */
    public static int selectedPosition = -1;
    public static int currentHomePosition;
    // Empty while nobody is signed in.
    public static String SETTING_USER_TOKEN = "";
}
