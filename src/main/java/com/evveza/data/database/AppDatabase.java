package com.evveza.data.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evveza.common.util.Util;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.data.database.model.BookShelfDeleteItem;

import app.lib.data.db.dao.ReadHistoryDao;
import app.lib.data.db.dao.ShelfDeleteDao;

/**
 * The app's Room database (schema version 4, implemented by AppDatabase_Impl): the reading history
 * and the books removed from the shelf. Queries block, so run them off the main thread.
 */
@Database(entities = {BookReadHistoryItem.class, BookShelfDeleteItem.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String NAME = "evveza_reader.db";

    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Util.getApp(), AppDatabase.class, NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * The same database as {@link #getInstance()}.
     */
    public static AppDatabase me() {
        return getInstance();
    }

    public abstract ReadHistoryDao getReadHistoryDao();

    /**
     * The same dao as {@link #getReadHistoryDao()}.
     */
    public ReadHistoryDao readHistoryDao() {
        return getReadHistoryDao();
    }

    public abstract ShelfDeleteDao getShelfDeleteDao();
}
