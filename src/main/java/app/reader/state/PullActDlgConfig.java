/*
 * Lazily loaded store record with one string, firstBookId, which reads back as an empty string
 * rather than null when nothing has been saved.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "pull_act_dlg", lazy = true)
public interface PullActDlgConfig {

    @GetKey(name = "firstBookId", defaultString = "")
    String getFirstBookId();

    @MethodKey(name = "firstBookId")
    void setFirstBookId(String bookId);
}
