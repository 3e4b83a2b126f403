package app.reader.main.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The reader's small SQLite store. Each model class is a table named after the class, with one
 * column per int, long or String field; query fills a list with the rows matching a where clause
 * (values passed as arguments).
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String NAME = "reader_store.db";
    private static volatile DbManager instance;
    private final Set<String> tables = new HashSet<>();

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(Util.getApp());
                }
            }
        }
        return instance;
    }

    private DbManager(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == long.class || t == String.class) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private synchronized void ensureTable(Class<?> cls) {
        String table = cls.getSimpleName();
        if (tables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> cols = columns(cls);
        for (int i = 0; i < cols.size(); i++) {
            Field f = cols.get(i);
            sql.append(i == 0 ? "" : ",").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
        }
        sql.append(")");
        getWritableDatabase().execSQL(sql.toString());
        tables.add(table);
    }

    public void insert(Object row) {
        Class<?> cls = row.getClass();
        ensureTable(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(cls)) {
                Object v = f.get(row);
                if (v instanceof Integer) {
                    values.put(f.getName(), (Integer) v);
                } else if (v instanceof Long) {
                    values.put(f.getName(), (Long) v);
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            return;
        }
        getWritableDatabase().insert(cls.getSimpleName(), null, values);
    }

    public <T> void query(List<T> out, Class<T> cls, String where, String[] args, String orderBy) {
        ensureTable(cls);
        try (Cursor c = getReadableDatabase().query(cls.getSimpleName(), null, where, args, null, null,
                orderBy == null || orderBy.isEmpty() ? null : orderBy)) {
            List<Field> cols = columns(cls);
            while (c.moveToNext()) {
                T row = cls.getDeclaredConstructor().newInstance();
                for (Field f : cols) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0) {
                        continue;
                    }
                    if (f.getType() == int.class) {
                        f.setInt(row, c.getInt(i));
                    } else if (f.getType() == long.class) {
                        f.setLong(row, c.getLong(i));
                    } else {
                        f.set(row, c.getString(i));
                    }
                }
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the rows of the table (a model class's simple name) matching where. */
    public void delete(String table, String where, String[] args) {
        if (!tables.contains(table)) {
            try {
                getWritableDatabase().delete(table, where, args);
            } catch (RuntimeException e) {
                // the table was never made: nothing to delete
            }
            return;
        }
        getWritableDatabase().delete(table, where, args);
    }
}
