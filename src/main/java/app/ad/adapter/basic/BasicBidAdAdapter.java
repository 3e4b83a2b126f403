/*
 * Exposes the bid fields of the wrapped nativeAd through the InsertAdImpl getters, so callers read
 * the request id, bidding flag, slot type, priority and page title from one ad object.
 */
package app.ad.adapter.basic;

import app.ad.insert.InsertAdImpl;

public class BasicBidAdAdapter extends InsertAdImpl {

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
