/*
 * Lazily loaded store record holding a single int, the login type, under the key loginType.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(lazy = true, name = "LoginConf")
public interface LoginConf {

    /**
     * Reads -1 when nothing has been stored, which keeps an unset value distinct from a stored 0.
     */
    @GetKey(name = "loginType",defaultInt = -1)
    int getLoginType();

    @MethodKey(name = "loginType")
    void setLoginType(int loginType);
}
