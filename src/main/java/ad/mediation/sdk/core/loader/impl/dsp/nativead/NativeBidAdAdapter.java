package ad.mediation.sdk.core.loader.impl.dsp.nativead;

import app.ad.feed3.NativeAdImpl;

/**
 * Native form of an ad from the app's own ad server. Bidding, shake and base percent come from
 * the server item; every getter tolerates a missing ad.
 */
public class NativeBidAdAdapter extends NativeAdImpl {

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
}
