/*
 * A horizontal bar whose weighted inner row holds one text tab per column, followed by a sort
 * button that starts hidden. Colours and height come from the module's attrs/CompColumnBar
 * settings. refresh paints the selected tab in the current select colour and the rest in the
 * normal colour, and changes to tabs, selection or colours end by calling it. setColumnSortParams
 * and setTabSortListener must run before the sort button is tapped, because the panel is built
 * from those fields at click time.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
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

/**
 * The column tab strip, with a sort button that opens the sort panel over the pager.
 */
public class CompColumnBarBaseOfTabLayout extends LinearLayout {
    private final LinearLayout mTabs;
    private final TextView mSortView;
    private HogeActionBar mActionBar;
    private int mActionBarColor;
    /**
     * The module colours are kept apart from the current ones so changeCompBarBg can return to
     * them; mHeight is in dp and mSelected starts at tab 0.
     */
    private int mBgColor, mSelectColor, mNormalColor, mCurSelect, mCurNormal, mHeight, mSelected;
    private ArrayList<TagBean> mSortTabs;
    private List<TagBean> mSaved;
    private FinalDb mFdb;
    private TabSortBaseViewNew.ITabSort mSortListener;

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        // Zero width with weight 1 lets the tab row take all the space the sort button leaves.
        addView(mTabs, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mSortView = tab("排序");
        mSortView.setVisibility(GONE);
        // The panel is added as the last child of this bar's parent, so it draws over the bar's
        // siblings; the parent must be a ViewGroup.
        mSortView.setOnClickListener(v -> ((ViewGroup) getParent()).addView(
                new TabSortBaseViewNew(getContext(), mSortTabs, mSaved, mFdb, mSortListener)));
        addView(mSortView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        setModuleData(null);
    }

    private TextView tab(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        return view;
    }

    public void setActionBar(HogeActionBar actionBar) {
        mActionBar = actionBar;
        // The action bar's background must be a ColorDrawable; its colour is kept so
        // changeCompBarBg can restore it.
        mActionBarColor = ((ColorDrawable) actionBar.getBackground()).getColor();
    }

    public void setModuleData(Map<String, String> module_data) {
        Map<String, String> bar = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar", ""));
        mBgColor = ConfigureUtils.getMultiColor(bar, "backgroundColor", "#ffffff");
        // The chained assignment sets both the module colour and the current colour, so new module
        // data clears any override.
        mCurSelect = mSelectColor = ConfigureUtils.getMultiColor(bar, "selectColor", "#ef4850");
        mCurNormal = mNormalColor = ConfigureUtils.getMultiColor(bar, "normalColor", "#333333");
        mHeight = ConfigureUtils.getMultiNum(bar, "height", 40);
        setBackgroundColor(mBgColor);
        setMinimumHeight(getColumnBarHeight());
        refresh();
    }

    public int getColumnBarHeight() {
        return Util.toDip(mHeight);
    }

    /**
     * changed: bar and action bar take backColor (when it parses), the tab texts the given colours
     * (0 keeps one); otherwise the module's colours come back.
     */
    public void changeCompBarBg(boolean changed, String backColor, int selectColor, int normalColor) {
        int background = mBgColor;
        try {
            // If Color.parseColor rejects the string, the catch keeps the module background;
            // "#000000" gives 0xFF000000 for both bars.
            background = changed ? Color.parseColor(backColor) : mBgColor;
        } catch (RuntimeException e) {
        }
        setBackgroundColor(background);
        mActionBar.setBackgroundColor(changed ? background : mActionBarColor);
        // Because 0 keeps mCurSelect, a colour set by an earlier change stays until changed is
        // false.
        mCurSelect = !changed ? mSelectColor : selectColor != 0 ? selectColor : mCurSelect;
        mCurNormal = !changed ? mNormalColor : normalColor != 0 ? normalColor : mCurNormal;
        refresh();
    }

    // Tab i is tagged with i for the listener.
    public void setTabs(List<TagBean> tabs, OnClickListener listener) {
        mTabs.removeAllViews();
        // A null list leaves the row empty.
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            TextView view = tab(tabs.get(i).getName());
            view.setTag(i);
            view.setOnClickListener(listener);
            mTabs.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        refresh();
    }

    public void selectTab(int index) {
        // An index with no tab leaves every tab in the normal colour.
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
        // Every child of the tab row was made by tab(), so the cast holds.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == mSelected ? mCurSelect : mCurNormal);
        }
    }

    /**
     * The lists are kept by reference and read only when the sort button is tapped.
     */
    public void setColumnSortParams(ArrayList<TagBean> tabs, List<TagBean> saved, int index, FinalDb fdb) {
        mSortTabs = tabs;
        mSaved = saved;
        mFdb = fdb;
    }

    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        mSortListener = listener;
    }
}
