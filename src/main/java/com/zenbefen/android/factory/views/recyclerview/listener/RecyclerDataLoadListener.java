/*
 * Callback asked for more data; isRefresh tells a reload from a next-page load.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
