package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

// Child 0: the "完成" button; child 1: a ScrollView over the rows.
public class TabSortBaseViewNew extends LinearLayout {
    public interface ITabSort {
        void onTabSort(List<TagBean> tabs);
    }

    private final List<TagBean> mOrder = new ArrayList<>();
    private final LinearLayout mRows;
    private final FinalDb mFdb;
    private final ITabSort mListener;

    public TabSortBaseViewNew(Context context, List<TagBean> tabs, List<TagBean> saved, FinalDb fdb, ITabSort listener) {
        super(context);
        mFdb = fdb;
        mListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        if (saved != null) {
            for (TagBean s : saved) {
                for (TagBean t : tabs) {
                    if (TextUtils.equals(s.getId(), t.getId()) && !mOrder.contains(t)) {
                        mOrder.add(t);
                    }
                }
            }
        }
        for (TagBean t : tabs) {
            if (!mOrder.contains(t)) {
                mOrder.add(t);
            }
        }
        TextView done = row("完成");
        done.setGravity(Gravity.RIGHT);
        done.setTextColor(0xffef4850);
        done.setOnClickListener(v -> finish());
        addView(done, new LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(context);
        mRows = new LinearLayout(context);
        mRows.setOrientation(VERTICAL);
        scroll.addView(mRows, new ViewGroup.LayoutParams(-1, -2));
        addView(scroll, new LayoutParams(-1, 0, 1));
        fill();
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xff333333);
        int d = Util.toDip(14);
        tv.setPadding(d, d, d, d);
        return tv;
    }

    private void fill() {
        mRows.removeAllViews();
        for (TagBean t : mOrder) {
            TextView tv = row(t.getName());
            tv.setOnClickListener(v -> {
                mOrder.remove(t);
                mOrder.add(0, t);
                fill();
            });
            mRows.addView(tv);
        }
    }

    private void finish() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mFdb != null) {
            mFdb.deleteByWhere(TagBean.class, null);
            for (TagBean t : mOrder) {
                mFdb.save(t);
            }
        }
        if (mListener != null) {
            mListener.onTabSort(new ArrayList<>(mOrder));
        }
    }
}
