package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenbefen.android.factory.R;

public class ImageLoaderUtil {
    public static final int loading_400 = R.drawable.loading_400;

    // Sized w x h when both are set; only the placeholder when there is no url.
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholder);
        if (w > 0 && h > 0) {
            request.resize(w, h).centerCrop();
        }
        request.into(view);
    }
}
