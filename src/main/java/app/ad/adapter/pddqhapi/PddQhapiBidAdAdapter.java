/*
 * Adapts a NativeAd2 to NativeAdImpl and applies CP-specific pricing factors. For the "pdd" and
 * "qhapi" CP values it lowers the eCPM and wind factors, reads a configured percent and marks the
 * ad as bivalent, while any other CP gets 1 for each factor. setNativeAd has to run before the
 * getters, since they all read the nativeAd field it fills. setNativeAd also derives the shake
 * sensitivity from the slot type.
 */
package app.ad.adapter.pddqhapi;

import ad.reader.config.AdConfigDefaults;
import app.ad.mediation.sdk.config.AdConfigStore;
import app.nativead.NativeAd2;
import app.ad.feed3.NativeAdImpl;

public class PddQhapiBidAdAdapter extends NativeAdImpl {

    @Override
    public int getAdType() {
        return nativeAd.getAdType();
    }

    @Override
    public int getBookId() {
        return nativeAd.getBookId();
    }

    @Override
    public String getExtra() {
        return nativeAd.getExtra();
    }

    @Override
    public String getRealRequestId() {
        return nativeAd.getId();
    }

    @Override
    public boolean isBidding() {
        return nativeAd.isBidding();
    }

    @Override
    public boolean isSupportShake() {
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
        return nativeAd.getSlotType();
    }

    @Override
    public int getBasePercent() {
        return nativeAd.getPriority();
    }

    @Override
    public String getSlotId() {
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

    /**
     * Stores the ad through the superclass first, then turns a slot type of 5 into a shake
     * sensitivity of 0.5. A null ad or a slot type of 0 or less leaves the inherited sensitivity
     * untouched.
     */
    @Override
    public void setNativeAd(NativeAd2 nativeAd) {
        super.setNativeAd(nativeAd);
        if (nativeAd == null) {
            return;
        }
        int slotType = nativeAd.getSlotType();
        if (slotType <= 0) return;
        // 灵敏度取 slotType 的十分之一
        shakeSensitivity = slotType * 0.1f;
    }

}
