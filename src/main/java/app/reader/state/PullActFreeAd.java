/*
 * Store record in table pull_act_free_ad with two int type codes, an end time held as a
 * java.util.Date and a read time held as a long. Each getter has a setter under the same key.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import java.util.Date;

@Table(name = "pull_act_free_ad")
public interface PullActFreeAd {

    @GetKey(name = "free_adv_type")
    int getFreeAdvType();
    @GetKey(name = "duration_type")
    int getDurationType();
    /**
     * The end time is the only value here kept as a Date object; the read time is a plain long.
     */
    @GetKey(name = "end_time")
    Date getEndTime();
    @GetKey(name = "read_time")
    long getReadTime();

    @MethodKey(name = "free_adv_type")
    void setFreeAdvType(int type);
    @MethodKey(name = "duration_type")
    void setDurationType(int dType);
    @MethodKey(name = "end_time")
    void setEndTime(Date endTime);
    @MethodKey(name = "read_time")
    void setReadTime(long readTime);
}
