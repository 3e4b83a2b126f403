package app.lib.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

/**
 * Reading history queries (implemented by ReadHistoryDao_Impl).
 */
@Dao
public interface ReadHistoryDao {

    /**
     * The history row of one book, or null when the book was never read.
     */
    @Query("SELECT * FROM BookReadHistoryItem WHERE bookId = :bookId")
    BookReadHistoryItem queryByBookId(int bookId);

    /**
     * The most recently read books first, at most limit rows.
     */
    @Query("SELECT * FROM BookReadHistoryItem ORDER BY lastReadTime DESC LIMIT :limit")
    List<BookReadHistoryItem> queryRecent(int limit);

    /**
     * The book read last, or null before any reading. The table has no type column: it keeps only
     * the reader's history rows, so any type is answered from all of them.
     */
    @Query("SELECT * FROM BookReadHistoryItem ORDER BY lastReadTime DESC LIMIT 1")
    BookReadHistoryItem findByType(int type);

    /**
     * Saves the book's reading place; the book's earlier row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookReadHistoryItem item);
}
