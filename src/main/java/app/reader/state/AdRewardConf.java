/*
 * Persists counters, dates and flags for reward dialogs and reward ads in the ad_reward_cache
 * table. Each value has a setter and getter bound to one shared key name, so renaming the key in
 * only one annotation splits the pair apart. Counts and times are declared as strings, so callers
 * convert them for arithmetic or comparison, while the two flag pairs are booleans.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "ad_reward_cache", lazy = true)
public interface AdRewardConf {

    /**
     * The free reward dialog and the plain reward dialog each have their own date key, so writing
     * one date leaves the other as stored.
     */
    @Setter(name = "free_reward_dialog_exposed_date")
    void setFreeRewardDialogExposedDate(String freeRewardDialogExposedDate);

    @Getter(name = "free_reward_dialog_exposed_date")
    String getFreeRewardDialogExposedDate();

    @Setter(name = "reward_dialog_exposed_date")
    void setRewardDialogExposedDate(String rewardDialogExposedDate);

    @Getter(name = "reward_dialog_exposed_date")
    String getRewardDialogExposedDate();

    /**
     * Banner reward exposure and finish counts are kept apart from the read-screen counts below,
     * and the banner has its own last exposure time.
     */
    @Setter(name = "banner_reward_exposed_count")
    void setBannerRewardExposedCount(String bannerRewardExposedCount);

    @Getter(name = "banner_reward_exposed_count")
    String getBannerRewardExposedCount();

    @Setter(name = "banner_reward_finish_count")
    void setBannerRewardFinishCount(String bannerRewardFinishCount);

    @Getter(name = "banner_reward_finish_count")
    String getBannerRewardFinishCount();

    @Setter(name = "banner_reward_last_exposed_time")
    void setBannerRewardLastExposedTime(String bannerRewardLastExposedTime);

    @Getter(name = "banner_reward_last_exposed_time")
    String getBannerRewardLastExposedTime();

    /**
     * Read-screen reward state is split into exposed, finish, real exposed, real exposed ad, first
     * ad and last ad counts, each under its own key, so writing one leaves the others unchanged.
     */
    @Setter(name = "read_screen_reward_exposed_count")
    void setReadScreenRewardExposedCount(String readScreenRewardExposedCount);

    @Getter(name = "read_screen_reward_exposed_count")
    String getReadScreenRewardExposedCount();

    @Setter(name = "read_screen_reward_finish_count")
    void setReadScreenRewardFinishCount(String readScreenRewardFinishCount);

    @Getter(name = "read_screen_reward_finish_count")
    String getReadScreenRewardFinishCount();

    @Setter(name = "read_screen_reward_real_exposed_count")
    void setReadScreenRewardRealExposedCount(String readScreenRewardRealExposedCount);

    @Getter(name = "read_screen_reward_real_exposed_count")
    String getReadScreenRewardRealExposedCount();

    @Setter(name = "read_screen_reward_real_exposed_ad_count")
    void setReadScreenRewardRealExposedAdCount(String readScreenRewardRealExposedAdCount);

    @Getter(name = "read_screen_reward_real_exposed_ad_count")
    String getReadScreenRewardRealExposedAdCount();

    @Setter(name = "read_screen_reward_first_ad_count")
    void setReadScreenRewardFirstAdCount(String readScreenRewardFirstAdCount);

    @Getter(name = "read_screen_reward_first_ad_count")
    String getReadScreenRewardFirstAdCount();

    @Setter(name = "read_screen_reward_last_ad_count")
    void setReadScreenRewardLastAdCount(String readScreenRewardLastAdCount);

    @Getter(name = "read_screen_reward_last_ad_count")
    String getReadScreenRewardLastAdCount();

    /**
     * This is the one boolean in the read-screen reward group; its getter uses the is prefix but
     * reads the same key as the setter.
     */
    @Setter(name = "read_screen_reward_reach_first_count")
    void setReadScreenRewardReachFirstCount(boolean readScreenRewardReachFirstCount);

    @Getter(name = "read_screen_reward_reach_first_count")
    boolean isReadScreenRewardReachFirstCount();

    @Setter(name = "read_screen_reward_first_real_ad_count")
    void setReadScreenRewardFirstRealAdCount(String readScreenRewardFirstRealAdCount);

    @Getter(name = "read_screen_reward_first_real_ad_count")
    String getReadScreenRewardFirstRealAdCount();

    @Setter(name = "float_free_dialog_exposed_count")
    void setFloatFreeDialogExposedCount(String count);

    @Getter(name = "float_free_dialog_exposed_count")
    String getFloatFreeDialogExposedCount();

    @Setter(name = "float_free_dialog_last_exposed_time")
    void setFloatFreeDialogLastExposedTime(String time);

    @Getter(name = "float_free_dialog_last_exposed_time")
    String getFloatFreeDialogLastExposedTime();

    /**
     * This finish-count key puts free before dialog, unlike the exposed-count and last-time keys
     * above, so each of the three exact key strings must be kept as written.
     */
    @Setter(name = "float_dialog_free_finish_count")
    void setFloatDialogFreeFinishCount(String count);

    @Getter(name = "float_dialog_free_finish_count")
    String getFloatDialogFreeFinishCount();

    /**
     * The Java names drop the _flag suffix of the stored key, so anything looking this value up by
     * key must use read_screen_text_reward_first_show_flag.
     */
    @Setter(name = "read_screen_text_reward_first_show_flag")
    void setReadScreenTextRewardFirstShow(boolean firstShow);

    @Getter(name = "read_screen_text_reward_first_show_flag")
    boolean isReadScreenTextRewardFirstShow();

    @Setter(name = "read_screen_text_reward_last_exposed_time")
    void setReadScreenTextRewardLastExposedTime(String time);

    @Getter(name = "read_screen_text_reward_last_exposed_time")
    String getReadScreenTextRewardLastExposedTime();
}
