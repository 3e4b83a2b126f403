/*
 * Stores two strings in the ScreenVipConf table, the exposure read time noted below and an
 * exposure count, with each setter and getter pair sharing one key.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "ScreenVipConf", lazy = true)
public interface ScreenVipConf {
    /**
     * 记录VIP开屏页面展示时阅读时间
     */
    @Setter(name = "vipScreenPageExposedReadTime")
    void setVipScreenPageExposedReadTime(String value);

    @Getter(name = "vipScreenPageExposedReadTime", defaultInt = 0)
    String getVipScreenPageExposedReadTime();

    /**
     * The count is held as a string, so callers convert it to a number before adding to it.
     */
    @Setter(name = "vipScreenPageExposedCount")
    void setVipScreenPageExposedCount(String value);

    @Getter(name = "vipScreenPageExposedCount", defaultInt = 0)
    String getVipScreenPageExposedCount();
}
