package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.FavorBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Favourites saved in FinalDb, keyed by id and module_id.
 */
public class FavoriteUtil {

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String module_id) {
        return !fdb.findAllByWhere(FavorBean.class, "id=? and module_id=?", id, module_id).isEmpty();
    }

    /**
     * Removes the favourite when isFavor, else saves it from the map's id, module_id, title, pic1
     * and outlink; then tells handle.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> map, HandleFavor handle) {
        if (isFavor) {
            fdb.deleteByWhere(FavorBean.class, "id=? and module_id=?", map.get("id"), map.get("module_id"));
            handle.removeFavorite();
        } else {
            FavorBean bean = new FavorBean();
            bean.setId(map.get("id"));
            bean.setModule_id(map.get("module_id"));
            bean.setTitle(map.get("title"));
            bean.setPic1(map.get("pic1"));
            bean.setOutlink(map.get("outlink"));
            fdb.save(bean);
            handle.addFavorite();
        }
    }
}
