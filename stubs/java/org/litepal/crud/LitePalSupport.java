// Stand-in for LitePal (org.litepal), written from the app's calls: a model class that extends this
// is stored in a table of its own name in Android's SQLite, one column per instance field.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.database(getClass());
            String table = '"' + getClass().getSimpleName() + '"';
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                names.add('"' + field.getName() + '"');
                values.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
            }
            if (baseObjId == 0) {
                String marks = String.join(",", java.util.Collections.nCopies(names.size(), "?"));
                db.execSQL("INSERT INTO " + table + " (" + String.join(",", names) + ") VALUES (" + marks + ")", values.toArray());
                try (Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null)) {
                    cursor.moveToFirst();
                    baseObjId = cursor.getLong(0);
                }
            } else {
                values.add(baseObjId);
                db.execSQL("UPDATE " + table + " SET " + String.join("=?,", names) + "=? WHERE id=?", values.toArray());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
