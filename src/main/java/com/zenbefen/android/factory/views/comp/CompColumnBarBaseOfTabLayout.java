package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompColumnBarBaseOfTabLayout extends LinearLayout {
    private final LinearLayout mTabs;
    private final TextView mSortView;
    private HogeActionBar mActionBar;
    private Integer mActionBarColor;
    private int mBgColor = Color.WHITE, mSelectColor = 0xffef4850, mNormalColor = 0xff333333;
    private int mCurSelect = mSelectColor, mCurNormal = mNormalColor, mHeight = 40, mSelected;
    private ArrayList<TagBean> mSortTabs;
    private List<TagBean> mSaved;
    private FinalDb mFdb;
    private TabSortBaseViewNew.ITabSort mSortListener;

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(mBgColor);
        setMinimumHeight(getColumnBarHeight());
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mTabs = new LinearLayout(context);
        scroll.addView(mTabs, new ViewGroup.LayoutParams(-2, -1));
        addView(scroll, new LayoutParams(0, -1, 1));
        mSortView = tab("排序");
        mSortView.setVisibility(GONE);
        mSortView.setOnClickListener(v -> openSort());
        addView(mSortView, new LayoutParams(-2, -1));
        refresh();
    }

    private TextView tab(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        return tv;
    }

    public void setActionBar(HogeActionBar actionBar) {
        mActionBar = actionBar;
        if (actionBar != null && actionBar.getBackground() instanceof ColorDrawable) {
            mActionBarColor = ((ColorDrawable) actionBar.getBackground()).getColor();
        }
    }

    public void setModuleData(Map<String, String> module_data) {
        Map<String, String> m = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar", ""));
        mBgColor = ConfigureUtils.getMultiColor(m, "backgroundColor", "#ffffff");
        mCurSelect = mSelectColor = ConfigureUtils.getMultiColor(m, "selectColor", "#ef4850");
        mCurNormal = mNormalColor = ConfigureUtils.getMultiColor(m, "normalColor", "#333333");
        mHeight = ConfigureUtils.getMultiNum(m, "height", 40);
        setBackgroundColor(mBgColor);
        setMinimumHeight(getColumnBarHeight());
        refresh();
    }

    public int getColumnBarHeight() {
        return Util.toDip(mHeight);
    }

    public void changeCompBarBg(boolean changed, String backColor, int selectColor, int normalColor) {
        Integer bg = mBgColor, ab = mActionBarColor;
        if (changed) {
            try {
                ab = bg = Color.parseColor(backColor);
            } catch (Exception e) {
                ab = bg = null;
            }
            mCurSelect = selectColor != 0 ? selectColor : mCurSelect;
            mCurNormal = normalColor != 0 ? normalColor : mCurNormal;
        } else {
            mCurSelect = mSelectColor;
            mCurNormal = mNormalColor;
        }
        if (bg != null) {
            setBackgroundColor(bg);
        }
        if (mActionBar != null && ab != null) {
            mActionBar.setBackgroundColor(ab);
        }
        refresh();
    }

    public void setTabs(List<TagBean> tabs, OnClickListener listener) {
        mTabs.removeAllViews();
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            TextView tv = tab(tabs.get(i).getName());
            tv.setTag(i);
            tv.setOnClickListener(listener);
            mTabs.addView(tv, new LayoutParams(-2, -1));
        }
        refresh();
    }

    public void selectTab(int index) {
        mSelected = index;
        refresh();
    }

    public TextView getSortButton() {
        return mSortView;
    }

    public void showSortButton() {
        mSortView.setVisibility(VISIBLE);
    }

    private void refresh() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == mSelected ? mCurSelect : mCurNormal);
        }
        mSortView.setTextColor(mCurNormal);
    }

    public void setColumnSortParams(ArrayList<TagBean> tabs, List<TagBean> saved, int index, FinalDb fdb) {
        mSortTabs = tabs;
        mSaved = saved;
        mFdb = fdb;
    }

    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        mSortListener = listener;
    }

    private void openSort() {
        if (mSortTabs != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(new TabSortBaseViewNew(getContext(), mSortTabs, mSaved, mFdb, mSortListener),
                    new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
