/*
 * Static helpers for dp-to-pixel conversion, visibility changes on a possibly null view, sizing a
 * TextView's compound drawable and blank-string tests. It also caches text rows in a FinalDb table
 * keyed by their url column.
 */
package com.zenbefen.android.factory.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

public class Util {

    public static int toDip(int dp) {
        // Uses the system display density, not a Context's, and adds 0.5 so the cast rounds: 13dp
        // at density 1.5 gives 19.5 + 0.5 = 20.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sizes the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to w x h.
     */
    public static void setCompoundDrawables(TextView view, int w, int h, int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        // index must be 0 to 3, and a missing drawable leaves the view as it is;
        // setCompoundDrawables applies each drawable's current bounds, so the new size takes
        // effect.
        if (drawables[index] != null) {
            drawables[index].setBounds(0, 0, w, h);
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as "  " also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        List<?> list = fdb.findAllByWhere(clazz, "url=?", url);
        // Returns the first matching row or null, so clazz must map to a table with a url column.
        return list.isEmpty() ? null : list.get(0);
    }

    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        // Deleting first means a repeated save for one url replaces its row instead of adding a
        // second one.
        fdb.deleteByWhere(clazz, "url=?", url);
        DBListBean bean = new DBListBean();
        bean.url = url;
        bean.data = data;
        fdb.save(bean);
    }
}
