/*
 * Holds reading state in the read_config table: the last read book id, unUploadTime, a
 * string-to-string map of read times, a config date, an auto page time and a last read time.
 * Getters and setters appear out of order, but each pair is bound by one shared key name.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;
import java.util.Map;

@Table(name = "read_config", lazy = true)
public interface ReadConf {
    @Getter(name = "last_read_book_id")
    int getLastReadBookId();

    @Getter(name = "unUploadTime")
    int getUnUploadTime();

    @Setter(name = "unUploadTime")
    void setUnUploadTime(int time);

    @Setter(name = "last_read_book_id")
    void setLastReadBookId(int id);

    @Getter(name = "read_times")
    Map<String, String> getReadTimes();

    @Setter(name = "read_times")
    void setReadTimes(Map<String, String> times);

    @Getter(name = "conf_date")
    String getConfDate();

    @Setter(name = "conf_date")
    void setConfDate(String date);

    @Getter(name = "auto_page_time")
    int getAutoPageTime();

    @Setter(name = "auto_page_time")
    void setAutoPageTime(int time);

    @Getter(name = "last_read_time")
    String getLastReadTime();

    @Setter(name = "last_read_time")
    void setLastReadTime(String time);
}
