/*
 * Keeps one string, the VIP expire message key, in the VipConf table under the vipExpireMsgKey key
 * for both setter and getter.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "VipConf", lazy = true)
public interface VipConf {

    @Setter(name = "vipExpireMsgKey")
    void setVipExpireMsgKey(String vipKey);

    @Getter(name = "vipExpireMsgKey")
    String getVipExpireMsgKey();
}
