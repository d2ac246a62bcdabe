/*
 * Shows each CommentBean as a padded vertical row of three text lines. Each call builds a fresh
 * row, and the constructor keeps only the context.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import net.tsz.afinal.db.FinalDb;

public class NewCommentListAdapter extends BaseSimpleRecycleAdapter {
    private final Context mContext;
    private String[] bundleData;

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        mContext = context;
    }

    public void setBundleData(String... ids) {
        bundleData = ids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the list holds CommentBeans; any other item type throws
        // ClassCastException.
        CommentBean bean = (CommentBean) getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.toDip(10);
        row.setPadding(padding, padding, padding, padding);
        // Fixed order: user name, then content, then creation time; a null field gives an empty
        // line, since TextView shows null text as empty.
        for (String line : new String[]{bean.username, bean.content, bean.create_time}) {
            TextView text = new TextView(mContext);
            text.setText(line);
            row.addView(text);
        }
        return row;
    }
}
