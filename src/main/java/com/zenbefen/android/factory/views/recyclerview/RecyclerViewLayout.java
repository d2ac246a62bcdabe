/*
 * Wraps a ListView whose headers are the caller's header followed by a tip TextView, and reports
 * load results through RecyclerListener. When pull-load is on and scrolling shows the last row,
 * the load listener gets onLoadMore. The loading flag blocks repeat requests until showData or
 * showFailure clears it.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A list with a header and a tip (empty or failure) under it. Reaching the end while more can
 * be pulled asks for the next page.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener, AbsListView.OnScrollListener {
    private final ListView listView;
    private final TextView tipView;
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener loadListener;
    private String emptyTip = "";
    private boolean pullLoadEnable;
    private boolean loading;

    public RecyclerViewLayout(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(0, Util.toDip(30), 0, Util.toDip(30));
        // The tip stays hidden until a load result arrives, and it joins the list only through
        // setHeaderView.
        tipView.setVisibility(GONE);
        addView(listView);
    }

    public void setHeaderView(View header) {
        listView.addHeaderView(header);
        // Adding the tip right after the caller's header places it above the first data row.
        listView.addHeaderView(tipView);
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setEmpty_tip(String tip) {
        emptyTip = tip;
    }

    public void setEmptyTipColor(int color) {
        tipView.setTextColor(color);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showData(boolean anim) {
        loading = false;
        tipView.setText(emptyTip);
        // Shown with emptyTip when there is no adapter or the adapter has no items, and hidden
        // otherwise.
        tipView.setVisibility(adapter == null || adapter.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void showFailure() {
        loading = false;
        tipView.setText("加载失败");
        tipView.setVisibility(VISIBLE);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts header rows too. With 25 rows and rows 15 to 24 visible, 15 + 10
        // >= 25 fires one request; an empty list never does.
        if (pullLoadEnable && !loading && loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            // false marks this as a next-page load, not a refresh.
            loadListener.onLoadMore(this, false);
        }
    }
}
