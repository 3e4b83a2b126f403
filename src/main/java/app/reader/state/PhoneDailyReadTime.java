/*
 * Lazily loaded store record that keeps a map from day index strings to read time, which
 * ReadTimeUtil prunes and averages, plus a last show time kept as a String.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import java.util.Map;

@Table(name = "phone_daily_read_time", lazy = true)
public interface PhoneDailyReadTime {
    /**
     * Keys are the decimal day counts that ReadTimeUtil writes, and ReadTimeUtil changes this map
     * in place.
     */
    @GetKey(name = "readTimeMap")
    Map<String, Long> getReadTimeMap();
    @GetKey(name = "cl_last_show_time")
    String getClLastShowTime();

    @MethodKey(name = "readTimeMap")
    void setReadTimeMap(Map<String, Long> readTimeMap);
    @MethodKey(name = "cl_last_show_time")
    void setClLastShowTime(String clLastShowTime);


}
