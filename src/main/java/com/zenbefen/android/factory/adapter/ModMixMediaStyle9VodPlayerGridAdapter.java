/*
 * Builds one grid cell per VodBean: a picture half the screen wide at 4:3 above the title. Tapping
 * a cell opens the item's player screen. The module's uniqueid is read once in the constructor and
 * becomes the sign part of every cell's link.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.Map;

public class ModMixMediaStyle9VodPlayerGridAdapter extends BaseSimpleRecycleAdapter {
    private final Context mContext;
    /**
     * The module's "uniqueid" value, or "" when the key is absent.
     */
    private final String sign;

    public ModMixMediaStyle9VodPlayerGridAdapter(Context context, Map<String, String> module_data) {
        mContext = context;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VodBean bean = (VodBean) getItem(position);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        // Variable.WIDTH is the screen width in pixels set by BaseApplication; 1080 gives a 540 by
        // 405 picture (540 * 3 / 4 in integer math).
        int width = Variable.WIDTH / 2;
        ImageView pic = new ImageView(mContext);
        item.addView(pic, width, width * 3 / 4);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), pic, ImageLoaderUtil.loading_400, width, width * 3 / 4);
        TextView title = new TextView(mContext);
        title.setText(bean.getTitle());
        item.addView(title);
        // With sign "vod1" and id "42" this opens "vod1/ModMixMediaStyle9VodPlayer?id=42", which
        // Go2Util.goTo turns into ModMixMediaStyle9VodPlayerActivity with extras sign "vod1" and
        // id "42".
        item.setOnClickListener(v -> Go2Util.goTo(mContext, sign + "/ModMixMediaStyle9VodPlayer?id=" + bean.getId()));
        return item;
    }
}
