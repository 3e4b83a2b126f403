package app.core.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, one table per kind of record, named after the record class.
 */
public final class LocalDb extends SQLiteOpenHelper {
    private static final String NAME = "local.db";
    private static final int VERSION = 1;

    private static volatile LocalDb instance;

    private LocalDb(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    public static LocalDb getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDb.class) {
                if (instance == null) {
                    instance = new LocalDb(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row of the named table; a table that does not exist is left alone.
     */
    public void clearTable(String table) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            if (!cursor.moveToFirst()) {
                return;
            }
        }
        // The name comes from sqlite_master, so it names an existing table.
        db.delete("\"" + table.replace("\"", "\"\"") + "\"", null, null);
    }
}
