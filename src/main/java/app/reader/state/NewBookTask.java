/*
 * Lazily loaded store record holding a String-to-String map of new book info, plus a creation time
 * kept as a String rather than a number.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import java.util.Map;

@Table(name = "new_book_task", lazy = true)
public interface NewBookTask {

    @GetKey(name = "new_book_info")
    Map<String, String> getNewBookInfo();

    @GetKey(name = "create_time")
    String getCreateTime();

    @MethodKey(name = "new_book_info")
    void setNewBookInfo(Map<String, String> newBooks);

    /**
     * The parameter's name differs from the getter's, but both use the key create_time.
     */
    @MethodKey(name = "create_time")
    void setCreateTime(String create_time);
}
