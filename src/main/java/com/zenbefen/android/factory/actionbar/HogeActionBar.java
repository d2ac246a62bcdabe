/*
 * A red bar with a white, centred back label on the left and a title across its whole width.
 * Screens set the title and show or hide the bar through its two setters.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

public class HogeActionBar extends RelativeLayout {
    /**
     * Public so each owner attaches its own click handler; BaseSimpleActivity and VideoPlayerBase
     * each set one.
     */
    public final TextView backView;
    private final TextView titleView;

    public HogeActionBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#ef4850"));
        backView = text(context, "返回");
        backView.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        addView(backView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleView = text(context, "");
        // Added second at full size, so the title centres across the whole bar, not just the space
        // right of the back label.
        addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar also gives up its space in the layout.
     */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
