/*
 * Holds one stored boolean under the key read_history in table database_up, read through
 * isReadHistory and written through setReadHistory.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "database_up")
public interface DatabaseUpConfig {
    @GetKey(name = "read_history")
    boolean isReadHistory();
    @MethodKey(name = "read_history")
    void setReadHistory(boolean isReadHistory);
}
