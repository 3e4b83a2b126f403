/*
 * Lazily loaded store record for exit book recommendations. It keeps a separate maximum count,
 * creation time and book map for each of two places, one prefixed read and one prefixed main. Each
 * getter shares its key name with the matching setter.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import java.util.Map;

/**
 * 注释:主页退出推书
 */
@Table(name = "exit_book", lazy = true)
public interface ExitBookConfig {
    @GetKey(name = "read_max_count")
    int getReadMaxCount();
    @MethodKey(name = "read_max_count")
    void setReadMaxCount(int readMaxCount);
    @GetKey(name = "main_max_count")
    int getMainMaxCount();
    @MethodKey(name = "main_max_count")
    void setMainMaxCount(int mainMaxCount);
    /**
     * The creation time is stored as a long; its unit is not fixed here.
     */
    @GetKey(name = "read_create_time")
    long getReadCreateTime();
    @MethodKey(name = "read_create_time")
    void setReadCreateTime(long create_time);
    @GetKey(name = "main_create_time")
    long getMainCreateTime();
    @MethodKey(name = "main_create_time")
    void setMainCreateTime(long mainCreateTime);
    /**
     * This book map for the read side sits under its own key, so it never shares entries with the
     * main side's map.
     */
    @GetKey(name = "read_books")
    Map<String,String> getReadBooks();
    @MethodKey(name = "read_books")
    void setReadBooks(Map<String, String> readBooks);

    @GetKey(name = "main_books")
    Map<String,String> getMainBooks();
    @MethodKey(name = "main_books")
    void setMainBooks(Map<String, String> mainBooks);
}
