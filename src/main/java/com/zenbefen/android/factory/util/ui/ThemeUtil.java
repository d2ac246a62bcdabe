/*
 * Sets an image resource, or a right-hand compound drawable at its intrinsic size, on a view; the
 * context is used only to load that drawable.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeUtil {

    public static void setImageResource(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setDrawableRight(Context context, TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(resId), null);
    }
}
