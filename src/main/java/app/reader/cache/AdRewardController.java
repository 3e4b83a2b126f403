/*
 * Answers reward-video questions for each ad site by looking the site up in AdSourceRegistry and
 * reading its reward config. When the site has no source or no valid content, each getter falls
 * back to a fixed value. The show and load methods all build a fresh RewardAdLoader through
 * createAdRequest. They then either attach an activity to display the ad, or mark the loader for
 * forced preloading with a listener. A single shared instance is used, and EndDialogController
 * relies on its eCPM, interval and free-time answers.
 */
package app.reader.cache;

import android.app.Activity;

import app.ad.core.callback.ActionCallback;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.reader.config.AdConfigDefaults;
import ad.reward.loader.RewardAdLoader;
import user.reward.UserPrompt;

public class AdRewardController {

    private static final String TAG = "AdRewardController";
    public static AdRewardController instance =new AdRewardController();

    private AdRewardController() {
    }

    public static AdRewardController getInstance() {
        return instance;
    }

    /**
     * 是否允许展示激励视频
     */
    public boolean isAdAllowed(int site) {
        // A limit of 0, which includes a missing or invalid site, means no cap. With a limit of 3,
        // two prior shows allow another but three do not.
        final int limit = getFrequencyLimit(site);

        UserPrompt prompt = AdConfigDefaults.getUserPrompt(site);
        return limit == 0 || prompt.getTimes() < limit;
    }

    /**
     * 创建激励视频广告请求
     */
    public RewardAdLoader createAdRequest(int site, int bookId, int chapterId, int uReadTime, String extra) {
        return new RewardAdLoader(site, bookId, chapterId, extra, uReadTime);
    }


    /**
     * A site counts as enabled only if it is registered and hasValidContent is true; most config
     * getters below use the same test, each with its own fallback.
     */
    public boolean isSiteEnabled(int site) {
        BaseAdManager source = AdSourceRegistry.getInstance().getSource(site);
        return source != null && source.hasValidContent();
    }


    public int getFrequencyLimit(int site) {
        final BaseAdManager source = AdSourceRegistry.getInstance().getSource(site);
        if (source == null || !source.hasValidContent()) {
            return 0;
        }
        return source.getRewardConfig().base.frequencyLimit;
    }


    public int getShowIntervalSeconds(int site) {
        final BaseAdManager source = AdSourceRegistry.getInstance().getSource(site);
        if (source == null || !source.hasValidContent()) {
            // A missing or invalid site gets a default of 20 seconds rather than 0.
            return 20;
        }
        return source.getRewardConfig().getShowIntervalSeconds();
    }

    /**
     * 获取当前广告池最高价格
     */
    public int getTopEcpm() {
        // Reads the top sort eCPM from the fallback data of site 667, whatever site the caller is
        // asking about. It returns -1 when there is no source or no fallback data, and -1 never
        // beats a configured price of 0 or more in isAdPriceHigher.
        final BaseAdManager adBaseManager = AdSourceRegistry.getInstance().getSource(667);
        if (adBaseManager == null) {
            return -1;
        }
        int ecpm = -1;
        if (adBaseManager.getFallbackData() != null) {
            ecpm = adBaseManager.getFallbackData().commonParams().getSortEcpm();
        }
        return ecpm;
    }

    /**
     * 获取当前配置的广告价格
     */
    public int getConfiguredEcpm(int site) {
        final BaseAdManager source = AdSourceRegistry.getInstance().getSource(site);
        if (source == null || !source.hasValidContent()) {
            // Returning 0 here means any positive pool price passes
            // EndDialogController.isAdPriceHigher.
            return 0;
        }
        return source.getRewardConfig().getEcpm();
    }

    public int getAdCount() {
        final BaseAdManager source = AdSourceRegistry.getInstance().getSource(667);
        if (source == null) {
            return 0;
        }
        return source.getSiteType();
    }

    public boolean isFreeTimeActive() {
        long deadline=AdConfigDefaults.getDeadline();
        // Free time is active only while the stored deadline, in milliseconds, lies in the future.
        return System.currentTimeMillis() < deadline;
    }


    public void showAd(Activity ctx, int bookId, int chapterId, int site) {
        // The loader gets a read time of 0 and an empty extra, and attaching the activity is what
        // displays it.
        createAdRequest(site, bookId, chapterId, 0, "").attachActivity(ctx);
    }

    public void showAdIfNeeded(Activity context, int site) {
        // The site is checked before the frequency cap. showAdIfAllowed skips that check and
        // relies on the cap alone, where an unresolved site yields limit 0 and so passes.
        boolean enabled = getInstance().isSiteEnabled(site);
        if (enabled) {
            boolean allowed = getInstance().isAdAllowed(site);
            if (allowed) {
                showAd(context, 0, 0, site);
            }
        }
    }

    public void showAdIfAllowed(Activity context, int bookId, int chapterId, int site) {
        final boolean allowed = getInstance().isAdAllowed(site);
        if (!allowed) {
            return;
        }
        showAd(context, bookId, chapterId, site);
    }

    /**
     * 加载广告，不弹出
     **/
    public void loadAd(Activity context, int site, int bookId, int chapterId) {
        loadAdWithParams(context, site, bookId, chapterId, 0, "", null);
    }

    public void loadAdWithParams(Activity context, int site, int bookId, int chapterId, int uReadTime, String extra, ActionCallback listener) {
        final RewardAdLoader loader = createAdRequest(site, bookId, chapterId, uReadTime, extra);
        // Forcing preload with the activity set loads the ad without showing it; the listener may
        // be null, as loadAd passes.
        loader.setLoadListener(listener)
                .setForcePreLoad(true).setActivity(context);
    }

    public void preloadAd(Activity activity, int site, int bookId, int chapterId, ActionCallback loadStateListener) {
        loadAdWithParams(activity, site, bookId, chapterId, 0, "", loadStateListener);
    }

}
