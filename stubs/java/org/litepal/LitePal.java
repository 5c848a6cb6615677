// Stand-in for LitePal (org.litepal), written from the app's calls: initialize opens the app's
// SQLite database, and findAll reads back every saved row of a model class in the order saved.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        // The database is always named litepal.db here and is opened at once, whereas LitePal
        // takes the name from dbname in litepal.xml and opens the database only when it is first
        // used.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static synchronized SQLiteDatabase database(Class<?> type) {
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName()
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                // Only int, long, boolean, Integer and Long fields get INTEGER columns here, and
                // every other field, float and double included, gets TEXT, whereas LitePal gives
                // float and double fields REAL columns.
                boolean integer = t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class;
                sql.append(", \"").append(field.getName()).append(integer ? "\" INTEGER" : "\" TEXT");
            }
            // A table that already exists is kept as it is, so a field added later gets no column,
            // whereas LitePal alters its tables when the version in litepal.xml goes up.
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(type).rawQuery("SELECT * FROM \"" + type.getSimpleName() + "\" ORDER BY id", null)) {
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            List<Field> columns = columns(type);
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                id.setLong(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> t = field.getType();
                    if (cursor.isNull(column)) {
                        continue;
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(column));
                    } else if (t == long.class || t == Long.class) {
                        field.set(row, cursor.getLong(column));
                    } else if (t == boolean.class) {
                        field.set(row, cursor.getInt(column) != 0);
                    } else {
                        field.set(row, cursor.getString(column));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
