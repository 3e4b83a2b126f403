package app.lib.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ReadHistoryDao over AppDatabase, in the form Room generates for it: each query binds its
 * arguments, runs on the calling thread and maps the rows to BookReadHistoryItem.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadHistoryDao_Impl implements ReadHistoryDao {
  private final RoomDatabase __db;

  public ReadHistoryDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void insert(final BookReadHistoryItem item) {
    final String _sql = "INSERT OR REPLACE INTO `BookReadHistoryItem` (`bookId`,`bookName`,`bookCover`,`chapterCount`,`chapterIndex`,`displayOffset`,`lastReadTime`,`source`,`author`,`copyrightName`,`tips`,`readCount`,`pushState`,`chapterName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, item.bookId);
    bindString(_stmt, 2, item.bookName);
    bindString(_stmt, 3, item.bookCover);
    _stmt.bindLong(4, item.chapterCount);
    _stmt.bindLong(5, item.chapterIndex);
    _stmt.bindLong(6, item.displayOffset);
    bindString(_stmt, 7, item.lastReadTime);
    bindString(_stmt, 8, item.source);
    bindString(_stmt, 9, item.author);
    bindString(_stmt, 10, item.copyrightName);
    bindString(_stmt, 11, item.tips);
    _stmt.bindLong(12, item.readCount);
    _stmt.bindLong(13, item.pushState);
    bindString(_stmt, 14, item.chapterName);
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      closeQuietly(_stmt);
    }
  }

  private static void closeQuietly(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public BookReadHistoryItem queryByBookId(final int bookId) {
    final String _sql = "SELECT * FROM BookReadHistoryItem WHERE bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookReadHistoryItem> queryRecent(final int limit) {
    final String _sql = "SELECT * FROM BookReadHistoryItem ORDER BY lastReadTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BookReadHistoryItem> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookReadHistoryItem findByType(final int type) {
    final String _sql = "SELECT * FROM BookReadHistoryItem ORDER BY lastReadTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static BookReadHistoryItem read(Cursor cursor) {
    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
    final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
    final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(cursor, "bookCover");
    final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(cursor, "chapterCount");
    final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterIndex");
    final int _cursorIndexOfDisplayOffset = CursorUtil.getColumnIndexOrThrow(cursor, "displayOffset");
    final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadTime");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
    final int _cursorIndexOfCopyrightName = CursorUtil.getColumnIndexOrThrow(cursor, "copyrightName");
    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(cursor, "tips");
    final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(cursor, "readCount");
    final int _cursorIndexOfPushState = CursorUtil.getColumnIndexOrThrow(cursor, "pushState");
    final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(cursor, "chapterName");
    final BookReadHistoryItem item = new BookReadHistoryItem();
    item.bookId = cursor.getInt(_cursorIndexOfBookId);
    item.bookName = cursor.isNull(_cursorIndexOfBookName) ? null : cursor.getString(_cursorIndexOfBookName);
    item.bookCover = cursor.isNull(_cursorIndexOfBookCover) ? null : cursor.getString(_cursorIndexOfBookCover);
    item.chapterCount = cursor.getInt(_cursorIndexOfChapterCount);
    item.chapterIndex = cursor.getInt(_cursorIndexOfChapterIndex);
    item.displayOffset = cursor.getInt(_cursorIndexOfDisplayOffset);
    item.lastReadTime = cursor.isNull(_cursorIndexOfLastReadTime) ? null : cursor.getString(_cursorIndexOfLastReadTime);
    item.source = cursor.isNull(_cursorIndexOfSource) ? null : cursor.getString(_cursorIndexOfSource);
    item.author = cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor);
    item.copyrightName = cursor.isNull(_cursorIndexOfCopyrightName) ? null : cursor.getString(_cursorIndexOfCopyrightName);
    item.tips = cursor.isNull(_cursorIndexOfTips) ? null : cursor.getString(_cursorIndexOfTips);
    item.readCount = cursor.getInt(_cursorIndexOfReadCount);
    item.pushState = cursor.getInt(_cursorIndexOfPushState);
    item.chapterName = cursor.isNull(_cursorIndexOfChapterName) ? null : cursor.getString(_cursorIndexOfChapterName);
    return item;
  }

  @NonNull
  public static List<Class<?>> getConverters() {
    return Collections.emptyList();
  }
}
