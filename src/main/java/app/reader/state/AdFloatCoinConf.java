/*
 * Keeps an exposure count, a received-coin count and the read time of the last exposure as strings
 * in the ad_float_coin table, each under one key shared by its setter and getter.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "ad_float_coin", lazy = true)
public interface AdFloatCoinConf {

    @Setter(name = "exposedCount")
    void setExposedCount(String times);

    @Getter(name = "exposedCount")
    String getExposedCount();

    @Setter(name = "receivedCoinCount")
    void setReceivedCoinCount(String times);

    @Getter(name = "receivedCoinCount")
    String getReceivedCoinCount();

    @Setter(name = "lastExposedReadTime")
    void setLastExposedReadTime(String readTime);

    @Getter(name = "lastExposedReadTime")
    String getLastExposedReadTime();
}
