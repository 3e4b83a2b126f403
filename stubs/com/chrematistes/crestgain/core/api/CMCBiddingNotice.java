// Stand-in for the CMC (crestgain) ad SDK's CMCBiddingNotice.
package com.chrematistes.crestgain.core.api;

import java.util.Map;

public interface CMCBiddingNotice {
    void notifyBidDisplay(boolean flag, double value);

    void notifyBidLoss(String text, double value, Map<String, Object> map);

    void notifyBidWin(double value, double value2, Map<String, Object> map);

    CMCAdConst.CURRENCY getNoticePriceCurrency();
}
