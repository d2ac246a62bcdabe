/*
 * Keeps favourites as FavorBean rows in FinalDb, matched on id and module_id together. isFavor
 * checks whether a row exists, and handlerFavor flips that state.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.FavorBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

public class FavoriteUtil {

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String module_id) {
        return !fdb.findAllByWhere(FavorBean.class, "id=? and module_id=?", id, module_id).isEmpty();
    }

    /**
     * isFavor is the current state: true deletes every matching row, and false saves a row built
     * from the map. Nothing checks for an existing row, so passing false twice saves two rows. The
     * callback runs after the database call.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> map, HandleFavor handle) {
        if (isFavor) {
            fdb.deleteByWhere(FavorBean.class, "id=? and module_id=?", map.get("id"), map.get("module_id"));
            handle.removeFavorite();
        } else {
            FavorBean bean = new FavorBean();
            bean.id = map.get("id");
            bean.module_id = map.get("module_id");
            bean.title = map.get("title");
            bean.pic1 = map.get("pic1");
            bean.outlink = map.get("outlink");
            fdb.save(bean);
            handle.addFavorite();
        }
    }
}
