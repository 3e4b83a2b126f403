/*
 * Keeps one string in the ScreenWaBaoConf table, the exposure read time noted below, behind a
 * setter and getter that share the wabaoScreenPageExposedReadTime key.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "ScreenWaBaoConf", lazy = true)
public interface ScreenWaBaoConf {
    /**
     * 记录挖宝开屏页面展示时阅读时间
     */
    @Setter(name = "wabaoScreenPageExposedReadTime")
    void setWabaoScreenPageExposedReadTime(String value);

    @Getter(name = "wabaoScreenPageExposedReadTime", defaultInt = 0)
    String getWabaoScreenPageExposedReadTime();
}
