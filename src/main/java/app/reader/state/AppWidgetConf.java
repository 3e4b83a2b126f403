/*
 * Tracks how often two widget prompts, benefit and history, were shown per day and in total, the
 * date stored beside each day count, and whether the widget award was taken, all in the AppWidget
 * table. Each setter and getter pair is bound by one key name.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "AppWidget", lazy = true)
public interface AppWidgetConf {

    @Setter(name = "benefitShowTotalCount")
    void setBenefitShowTotalCount(int count);

    /**
     * Getters declare default values through the annotation, 0 for the counts and false for the
     * award flag, while the setters declare none.
     */
    @Getter(name = "benefitShowTotalCount", defaultInt = 0)
    int getBenefitShowTotalCount();

    @Setter(name = "benefitShowDayCount")
    void setBenefitShowDayCount(int count);

    @Getter(name = "benefitShowDayCount", defaultInt = 0)
    int getBenefitShowDayCount();

    @Setter(name = "benefitShowDate")
    void setBenefitShowDate(String date);

    @Getter(name = "benefitShowDate", defaultString = "")
    String getBenefitShowDate();

    @Setter(name = "historyShowTotalCount")
    void setHistoryShowTotalCount(int count);

    @Getter(name = "historyShowTotalCount", defaultInt = 0)
    int getHistoryShowTotalCount();

    @Setter(name = "historyShowDayCount")
    void setHistoryShowDayCount(int count);

    @Getter(name = "historyShowDayCount", defaultInt = 0)
    int getHistoryShowDayCount();

    @Setter(name = "historyShowDate")
    void setHistoryShowDate(String date);

    @Getter(name = "historyShowDate", defaultString = "")
    String getHistoryShowDate();

    /**
     * The setter is named setGetWidgetAward and the getter isGetWidgetAward; both use the
     * isGetWidgetAward key.
     */
    @Setter(name = "isGetWidgetAward")
    void setGetWidgetAward(boolean bean);

    @Getter(name = "isGetWidgetAward", defaultBoolean = false)
    boolean isGetWidgetAward();
}
