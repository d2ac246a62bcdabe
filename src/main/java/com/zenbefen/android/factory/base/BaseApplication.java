/*
 * Loads assets/config.json into ConfigureUtils, then stores the screen width in pixels and the app
 * label in Variable.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.io.InputStream;
import java.util.Scanner;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream in = getAssets().open("config.json")) {
            // The \A delimiter makes next() return the whole file as one token. An empty file
            // throws here, and startup fails with IllegalStateException.
            ConfigureUtils.init(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("config.json", e);
        }
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        Variable.APP_NAME = getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
