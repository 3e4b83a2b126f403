package app.lib.data.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * ShelfDeleteDao over AppDatabase, in the form Room generates for it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfDeleteDao_Impl implements ShelfDeleteDao {
  private final RoomDatabase __db;

  public ShelfDeleteDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getConverters() {
    return Collections.emptyList();
  }
}
