/*
 * Contract for a string-keyed store whose put methods also take a typed default value.
 */
package app.router.annotation;

public interface KeyValueStore {
    <T> T putIfAbsent(String key, String value, T defValue);

    <T> void put(String key, String value, T defValue);

    void remove(String value);
}
