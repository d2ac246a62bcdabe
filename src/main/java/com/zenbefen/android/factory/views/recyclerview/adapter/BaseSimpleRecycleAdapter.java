/*
 * Base list adapter that keeps its items in one list; appendData and clearData change the list and
 * notify observers, and subclasses supply getView.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSimpleRecycleAdapter extends BaseAdapter {
    protected final List<Object> items = new ArrayList<>();

    public void appendData(List<?> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item identities.
        return position;
    }
}
