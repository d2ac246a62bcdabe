// Stand-in for the afinal library's FinalDb (no registry serves it): a small ORM over SQLite.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null));
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> r = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                r.add(f);
            }
        }
        return r;
    }

    private String table(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(c.getSimpleName()).append(" (");
        List<Field> fs = fields(c);
        if (fs.isEmpty()) sb.append("_id INTEGER");
        for (int i = 0; i < fs.size(); i++) sb.append(i > 0 ? ", " : "").append(fs.get(i).getName()).append(" TEXT");
        db.execSQL(sb.append(")").toString());
        return c.getSimpleName();
    }

    public void save(Object entity) {
        String t = table(entity.getClass());
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) cv.put(f.getName(), (String) f.get(entity));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        db.insert(t, cv.size() == 0 ? "_id" : null, cv);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        List<T> r = new ArrayList<>();
        try (Cursor c = db.query(table(clazz), null, where, args, null, null, "rowid")) {
            List<Field> fs = fields(clazz);
            while (c.moveToNext()) {
                Constructor<T> k = clazz.getDeclaredConstructor();
                k.setAccessible(true);
                T o = k.newInstance();
                for (Field f : fs) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) f.set(o, c.getString(i));
                }
                r.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return r;
    }

    public void deleteByWhere(Class<?> clazz, String where, String... args) {
        db.delete(table(clazz), where, args);
    }
}
