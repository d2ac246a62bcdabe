/*
 * Inflates a layout holding a ViewPager and a CompColumnBarBaseOfTabLayout and keeps them in step.
 * Tapping a tab moves the pager, and a page change selects the matching tab. setViewPagerAdapter
 * must run before setCurrentIndex, because it sets the fragment list the adapter reads and builds
 * tabs tagged with their indices. The sort button appears only when openColumnSort(true) precedes
 * initColumnSort.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentStatePagerViewOfTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    protected Map<String, String> module_data;
    protected ArrayList<TagBean> tagBeanList;
    protected ViewPager mViewPager;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    private List<Fragment> mFragments;
    private FragmentStatePagerAdapter mAdapter;
    private boolean mOpenColumnSort;

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.module_data = module_data;
        LayoutInflater.from(context).inflate(layoutId, this);
        // The layout must contain tag_viewpager and tag_column_bar; otherwise these fields stay
        // null.
        mViewPager = findViewById(R.id.tag_viewpager);
        mCompColumnBarBase = findViewById(R.id.tag_column_bar);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setViewPagerAdapter(List<Fragment> fragments, ArrayList<TagBean> tags, boolean justAddData, FragmentManager fm) {
        mFragments = fragments;
        // With justAddData and an existing adapter, the adapter is kept and only told to re-read
        // mFragments, which now holds the new list; otherwise a new adapter replaces the old one.
        if (justAddData && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FragmentStatePagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }
            };
            mViewPager.setAdapter(mAdapter);
        }
        mViewPager.setOnPageChangeListener(this);
        // Tab tags are their indices, so a tap maps straight to a pager position.
        mCompColumnBarBase.setTabs(tags, v -> setCurrentIndex((Integer) v.getTag()));
    }

    public void setCurrentIndex(int index) {
        mViewPager.setCurrentItem(index);
        // Selecting here recolours the tab even when the pager fires no page-selected callback, as
        // when index is already current.
        mCompColumnBarBase.selectTab(index);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void enableTabBar(boolean visible) {
        mCompColumnBarBase.setVisibility(visible ? VISIBLE : GONE);
    }

    public void openColumnSort(boolean open) {
        mOpenColumnSort = open;
    }

    public void initColumnSort() {
        if (mOpenColumnSort) {
            mCompColumnBarBase.showSortButton();
        }
    }
}
