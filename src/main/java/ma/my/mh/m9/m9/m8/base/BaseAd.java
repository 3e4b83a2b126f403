/*
 * Abstract base for ad providers that carry a config of type Cfg. createSlot wraps the provider
 * itself in an AdSlot2, and buildContentItem fills an AdConfig for a single local content item.
 * loadAd builds a RewardAdLoader whose listener sends close, error and reward events to the
 * abstract hooks, together with the cfg given to loadAd. Will-show, exposure and click events go
 * only to AdRewardHelper. The pendingShow flag is shared with subclasses and cleared by destroy.
 */
package ma.my.mh.m9.m9.m8.base;

import android.app.Activity;
import android.content.Context;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import app.ad.core.callback.AdRewardHelper;
import app.ad.core.callback.ExpressAdListener;
import ad.reward.loader.RewardAdLoader;
import ma.my.mh.m9.ad.slot.AdHelper;
import ma.my.mh.m9.ad.slot.AdProvider;
import ma.my.mh.m9.ad.slot.AdSlot2;

public abstract class BaseAd<Cfg> implements AdProvider<Cfg> {

    /**
     * Subclasses set this when canShow passes and clear it in show; destroy also resets it to
     * false.
     */
    public boolean pendingShow;
    public long loadTime;
    public int loadCount;
    @Override
    public AdSlot2<Cfg> createSlot(int layout) {
        return new AdSlot2<>(this);
    }

    @Override
    public void destroy() {
        pendingShow = false;
    }

    /**
     * A random UUID with its hyphens stripped, giving 32 lowercase hex characters, e.g.
     * "3f2a...9c".
     */
    public String generateId() {
        return java.util.UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * Only placeId, siteId, style and refreshTime vary per call; every other field is fixed, and
     * reqCount 1 asks for one ad.
     */
    public AdContentItem buildContentItem(int siteId, String placeId, String style, int refreshTime) {
        AdConfig config = new AdConfig();
        config.cp = "local_api_ad";
        config.placeId = placeId;
        config.reqCount = 1;
        config.siteId = siteId;
        config.isMultiLevel = 2;
        config.style = style;
        config.time = refreshTime;
        config.flipSwitchV = 1;
        config.flipSwitch = 1;
        return new AdContentItem(config);
    }

    /**
     * The cfg is captured by the anonymous listener, so each hook gets back the same cfg this call
     * received. The loader is attached to the activity only after its policy and listener are set.
     */
    public void loadAd(Activity activity, int siteId, int uReadTime, String extra, Cfg cfg) {
        RewardAdLoader rewardAdLoader = new RewardAdLoader(siteId, 0, 0, extra, uReadTime);
        rewardAdLoader.setAdLoadPolicy(2);
        rewardAdLoader.setHandleListener(new ExpressAdListener() {
            @Override
            public void onAdClose(boolean hasReward, boolean isInsert) {
                // The toast helper runs before the subclass hook sees the close.
                AdRewardHelper.showNotRewardedToast(this, hasReward, isInsert);
                BaseAd.this.onAdClosed(hasReward, cfg);
            }

            @Override
            public void onError(int code, String message) {
                BaseAd.this.onAdError(code, message, cfg);
            }

            @Override
            public void onReward(Context context, ad.core.slot.AdRequest slot) {
                // The reward is tracked before the subclass hook runs.
                app.reader.track.reward.RewardTracker.trackReward();
                BaseAd.this.onAdReward(context, slot, cfg);
            }

            @Override
            public void onAdWillShow() {
                AdRewardHelper.handleAdWillShow(this);
            }

            @Override
            public void onAdExposed() {
                AdRewardHelper.handleAdShow(this);
            }

            @Override
            public void onAdClick(AdData data) {
                AdRewardHelper.handleAdClick(this, data);
            }
        });
        rewardAdLoader.attachActivity(activity);
    }

    /**
     * The cfg argument is the one passed to the loadAd call that produced this event.
     */
    public abstract void onAdReward(Context context, ad.core.slot.AdRequest slot, Cfg cfg);

    public abstract void onAdError(int code, String message, Cfg cfg);

    public abstract void onAdClosed(boolean hasReward, Cfg cfg);

    @Override
    public void load() {
        AdHelper.handleEvent(this);
    }
}
