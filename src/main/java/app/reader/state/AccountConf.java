/*
 * Declares three string-keyed integer maps in the account_conf table, each read and written
 * through a getter and setter that share one key name. UserAssetCache reads and updates the
 * user_amount and user_coin maps by user id.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;
import java.util.Map;

@Table(name = "account_conf")
public interface AccountConf {

    @Getter(name = "user_coin")
    Map<String, Integer> getUserCoin();

    @Setter(name = "user_coin")
    void setUserCoin(Map<String, Integer> userCoin);

    @Getter(name = "user_amount")
    Map<String, Integer> getUserAmount();

    @Setter(name = "user_amount")
    void setUserAmount(Map<String, Integer> userAmount);

    @Getter(name = "coin_change")
    Map<String, Integer> getCoinChange();

    @Setter(name = "coin_change")
    void setCoinChange(Map<String, Integer> coinChange);
}
