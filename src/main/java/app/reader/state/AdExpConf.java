/*
 * Holds one int under exp_total_ecpm and a string-to-int map under wait_report_ecpm in the
 * ad_exp_total_ecpm table, each behind a setter and getter that use the same key.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;
import java.util.Map;

@Table(name = "ad_exp_total_ecpm", lazy = true)
public interface AdExpConf {
    @Setter(name = "exp_total_ecpm")
    void setExpTotalEcpm(int value);

    @Getter(name = "exp_total_ecpm")
    int getExpTotalEcpm();

    @Setter(name = "wait_report_ecpm")
    void setWaitReportEcpm(Map<String, Integer> value);

    @Getter(name = "wait_report_ecpm")
    Map<String, Integer> getWaitReportEcpm();
}
