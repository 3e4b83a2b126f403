/*
 * Fetches a splash ad without showing it, validates it, and reports it to a SplashAdListener
 * through a SplashAdWrapper that shows it later. When the fetch finishes, the ad is rejected if it
 * has expired or is invalid. Otherwise an eCPM is taken from the exact price or from a numeric
 * level, depending on the config, and reward splash ads are flagged. A server-side verification
 * user id and a reward callback are attached before fetching. Dismissal, timeout and no-fill clear
 * the shared splashAd field, and dismissal also clears adWrapper, so later callbacks check for
 * null.
 */
package ad.gdt.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.api.AdApi;

import java.util.Map;
import java.util.Optional;

import adsdk.bidding.BiddingReport;
import app.ad.core.AppContext;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.reader.config.AdConfigDefaults;
import ad.gdt.provider.GdtAdUtils;

public class SplashAdLoader {

    /**
     * Both fields are shared with the SDK callbacks and reset to null on dismissal. splashAd is
     * also cleared on an expired load and on no-fill.
     */
    public SplashAD splashAd = null;
    public SplashAdWrapper adWrapper;

    public static void dismiss(SplashAdLoader adManager) {
        adManager.releaseAd();
    }

    /**
     * onAdClose runs before the wrapper is cleared, so the close is reported at most once. A
     * second call finds adWrapper null and only clears splashAd again.
     */
    private void releaseAd() {
        if (adWrapper != null) {
            adWrapper.onAdClose();
            adWrapper = null;
        }
        splashAd = null;
    }

    public void load(final Context context, final AdRequest request,
                     AdFactory factory, final SplashAdListener listener) {
        // A null context fails with code 0 before any SDK object is created.
        if (context == null) {
            listener.onLoadFailure(0, "context null", request);
            listener.onError(0, "context null", request);
            return;
        }
        final AdConfig adConfig = request.adContentItem.config;

        // A configured timeout of zero or less falls back to 3000. For example, 0 becomes 3000 and
        // 5000 stays 5000.
        int loadTimeout = adConfig.loadTimeout > 0 ? adConfig.loadTimeout : 3000;
        splashAd = new SplashAD(context, adConfig.placeId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTime) {
                // The expiry time is compared with SystemClock.elapsedRealtime(). An ad that has
                // already expired fails with code -1 and is dropped.
                if (expireTime < SystemClock.elapsedRealtime()) {
                    listener.onLoadFailure(-1, "ad timeout", request);
                    listener.onError(-1, "ad timeout ", request);
                    splashAd = null;
                    return;
                } else if (!splashAd.isValid()) {
                    listener.onLoadFailure(20013, "ad invalid", request);
                    listener.onError(20013, "ad invalid", request);
                    return;
                }

                int ecpm = 0;

                Map<String, Object> extraInfo = splashAd.getExtraInfo();
                // The flag is true only when the key is present and its value is a non-null
                // Boolean true. A missing key or a null value gives false.
                boolean isRewardAd = extraInfo.containsKey("is_reward_ad")
                        && Optional.ofNullable(extraInfo.get("is_reward_ad"))
                        .map(o -> (Boolean) o)
                        .orElse(false);

                // When isMultiLevel is 3, the exact eCPM is used. Otherwise the level string is
                // parsed only if it is non-empty and all digits. For example, "120" gives 120, and
                // an empty or non-numeric level leaves ecpm at 0.
                if (adConfig.isMultiLevel == 3) {
                    ecpm = splashAd.getECPM();
                } else {
                    String ecpmLevel = splashAd.getECPMLevel();
                    if (!TextUtils.isEmpty(ecpmLevel) && TextUtils.isDigitsOnly(ecpmLevel)) {
                        ecpm = Integer.parseInt(splashAd.getECPMLevel());
                    }
                }
                if (isRewardAd) {//是激励
                    // A reward splash ad is marked on the wrapper's extra data by setting
                    // poolSiteId to 1.
                    adWrapper.getExtra().poolSiteId = 1;
                }
                adWrapper.setAdRequestId(GdtAdUtils.getRequestId(splashAd.getExtraInfo()));
                adWrapper.setEcpm(ecpm);
                listener.onAdLoaded(adWrapper);
                listener.onAdLoad(adWrapper);
            }

            @Override
            public void onADClicked() {
                // adWrapper becomes null after dismissal, so a late click or exposure is ignored.
                if (adWrapper == null) return;
                adWrapper.onAdClick();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                if (adWrapper == null) return;
                adWrapper.onAdExposed();
            }

            @Override
            public void onADTick(long milliSecond) {
            }

            @Override
            public void onADDismissed() {
                dismiss(SplashAdLoader.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                // When isMultiLevel is 3, a no-fill also reports a bidding loss with reason 6, an
                // empty network name and the SDK's eCPM, or 0 if splashAd is already null. The
                // splash wrapper turns reason 6 into lossReason 2.
                if (adConfig.isMultiLevel == 3) {
                    int ecpm = 0;
                    if (splashAd != null) {
                        ecpm = splashAd.getECPM();
                    }
                    final BiddingReport report = new BiddingReport();
                    report.setBidding(request.adContentItem.isBidding());
                    if (adWrapper != null) {
                        adWrapper.biddingFail(ecpm, 6, "", report);
                    }
                }
                listener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), request);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), request);

                splashAd = null;
            }
        }, loadTimeout);

        // The verification options carry the current user id and a fixed empty JSON object as
        // custom data.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData("{}")
                .setUserId(AppContext.getUserId())
                .build();


        splashAd.setServerSideVerificationOptions(options);
        // The reward callback casts the load context to Activity when a reward arrives, and
        // ignores the SDK's map.
        splashAd.setRewardListener(map -> AdApi.fetchCoinReward((Activity) context));
        adWrapper = new SplashAdWrapper(splashAd, request);
        adWrapper.setFactory(factory);
        adWrapper.setStyle(10);
        adWrapper.setMaterial(4);
        adWrapper.setBehavior(0);
        adWrapper.setCp("guangdiantong");
        adWrapper.setAdRequestId("");
        // The preload runs only when the defaults allow it, and is then marked as done.
        if (AdConfigDefaults.isPreloadEnabled()) {
            splashAd.preLoad();
            AdConfigDefaults.markPreloaded();
        }
        // Only a fetch starts here. Showing happens later through the wrapper's showSplash, in
        // full-screen mode when way is 2.
        if (request.way == 2) {
            splashAd.fetchFullScreenAdOnly();
        } else {
            splashAd.fetchAdOnly();
        }
    }
}
