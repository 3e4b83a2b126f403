/*
 * Store record in table message_conf keeping one int, lastMsgId, with a getter and a setter under
 * the same key.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "message_conf")
public interface MessageConf {

    @GetKey(name = "lastMsgId")
    int getLastMsgId();

    @MethodKey(name = "lastMsgId")
    void setLastMsgId(int lastMsgId);
}
