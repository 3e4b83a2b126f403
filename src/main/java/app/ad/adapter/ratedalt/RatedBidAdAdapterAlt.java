/*
 * Adapts a NativeAd2 to SplashAdImpl and copies the reward adapter's pricing rules. The "pdd" and
 * "qhapi" CPs get reduced eCPM and wind factors, a configured percent and the bivalent flag, and
 * every other CP gets 1. Each getter guards against a missing ad with a default value. setNativeAd
 * stores the ad and then sets the shake sensitivity to a tenth of a positive slot type.
 */
package app.ad.adapter.ratedalt;

import app.ad.mediation.sdk.config.AdConfigStore;
import ad.reader.config.AdConfigDefaults;
import app.nativead.NativeAd2;
import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RatedBidAdAdapterAlt extends SplashAdImpl {

    @Override
    public String getRealRequestId() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getId();
    }

    @Override
    public boolean isBidding() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isBidding();
    }

    @Override
    public boolean isSupportShake() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.getSlotType() > 0;
    }

    @Override
    public float getEcpmPercent() {
        if (nativeAd == null) {
            return 1;
        }
        if ("pdd".equals(nativeAd.getCp())) {
            return 0.74f;
        } else if ("qhapi".equals(nativeAd.getCp())) {
            return 0.84f;
        }
        return 1;
    }

    @Override
    public float getPercent() {
        if (nativeAd == null) {
            return 1;
        }
        if ("pdd".equals(nativeAd.getCp()) || "qhapi".equals(nativeAd.getCp())) {
            float cpPercent = AdConfigStore.getCpPercent(nativeAd.getCp());
            // 未配置该 CP 的比例时使用默认比例
            return 0.0f == cpPercent ? AdConfigDefaults.getDefaultPercent() : cpPercent;
        }
        return 1;
    }

    @Override
    public int getBidType() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getSlotType();
    }

    @Override
    public int getBasePercent() {
        if (nativeAd == null) {
            return 100;
        }
        return nativeAd.getPriority();
    }

    @Override
    public String getSlotId() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getPageTitle();
    }

    @Override
    public float getWindPercent() {
        if (nativeAd == null) {
            return 1;
        }
        if ("pdd".equals(nativeAd.getCp())) {
            return 0.75f;
        } else if ("qhapi".equals(nativeAd.getCp())) {
            return 0.85f;
        }
        return 1;
    }

    @Override
    public boolean isBivalence() {
        if (nativeAd == null) {
            return false;
        }
        return "pdd".equals(nativeAd.getCp()) || "qhapi".equals(nativeAd.getCp());
    }

    @Override
    public void setNativeAd(NativeAd2 nativeAd) {
        super.setNativeAd(nativeAd);
        int slotType = nativeAd == null ? 0 : nativeAd.getSlotType();
        if (slotType <= 0) return;
        // 灵敏度取 slotType 的十分之一
        shakeSensitivity = slotType * 0.1f;
    }
}
