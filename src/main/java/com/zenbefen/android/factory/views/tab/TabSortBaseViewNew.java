/*
 * Builds mOrder from the tabs: tabs whose id is in the saved list come first, in saved order, then
 * the rest in their given order. The rows are redrawn from mOrder after each tap. finish detaches
 * the panel, writes mOrder as the stored TagBean rows and hands the listener a copy.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The column sort panel: "完成" and then a row per tab, saved order first. A tap moves a tab to the
 * front; "完成" saves the order and closes.
 */
public class TabSortBaseViewNew extends LinearLayout {
    public interface ITabSort {
        void onTabSort(List<TagBean> tabs);
    }

    private final List<TagBean> mOrder = new ArrayList<>();
    private final FinalDb mFdb;
    private final ITabSort mListener;

    public TabSortBaseViewNew(Context context, List<TagBean> tabs, List<TagBean> saved, FinalDb fdb, ITabSort listener) {
        super(context);
        mFdb = fdb;
        mListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Being clickable keeps taps on empty parts of the panel from reaching the views beneath
        // it.
        setClickable(true);
        for (TagBean savedTab : saved) {
            for (TagBean tab : tabs) {
                // contains stops a saved id listed twice from adding a tab twice; saved [2] with
                // tabs 0, 1, 2 gives 2, 0, 1.
                if (TextUtils.equals(savedTab.getId(), tab.getId()) && !mOrder.contains(tab)) {
                    mOrder.add(tab);
                }
            }
        }
        for (TagBean tab : tabs) {
            if (!mOrder.contains(tab)) {
                mOrder.add(tab);
            }
        }
        fill();
    }

    private void addRow(String text, OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(Util.toDip(14), Util.toDip(14), Util.toDip(14), Util.toDip(14));
        row.setOnClickListener(listener);
        addView(row);
    }

    private void fill() {
        removeAllViews();
        addRow("完成", v -> finish());
        for (TagBean tab : mOrder) {
            addRow(tab.getName(), v -> {
                mOrder.remove(tab);
                mOrder.add(0, tab);
                // The whole panel is rebuilt so the new order shows, and "完成" stays the first row.
                fill();
            });
        }
    }

    private void finish() {
        ((ViewGroup) getParent()).removeView(this);
        // Existing TagBean rows are removed before mOrder is written, so the stored rows follow
        // the panel's order.
        mFdb.deleteByWhere(TagBean.class, null);
        for (TagBean tab : mOrder) {
            mFdb.save(tab);
        }
        if (mListener != null) {
            // The listener gets a copy, not mOrder itself.
            mListener.onTabSort(new ArrayList<>(mOrder));
        }
    }
}
