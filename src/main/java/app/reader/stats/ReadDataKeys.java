/*
 * Preference file name and key that hold the persisted daily listening total.
 */
package app.reader.stats;

public interface ReadDataKeys {

    String PREF_NAME = "p_read_data";
    String KEY_LISTEN_TIME = "daily_listener_time";
}
