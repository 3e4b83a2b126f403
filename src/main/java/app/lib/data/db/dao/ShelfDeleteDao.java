package app.lib.data.db.dao;

import androidx.room.Dao;

/**
 * Access to the books removed from the shelf (implemented by ShelfDeleteDao_Impl).
 */
@Dao
public interface ShelfDeleteDao {
}
