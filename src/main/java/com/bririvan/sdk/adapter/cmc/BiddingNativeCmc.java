/*
 * Passes auction outcome notices from the mediation layer on to a DMNativeAd. A win reports the
 * price through biddingSuccess, a loss reports the winning price with BUY_THROUGH_OTHER_CHANNEL,
 * and display notices are ignored. Prices are declared in RMB_CENT.
 */
package com.bririvan.sdk.adapter.cmc;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingNotice;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.util2.Logger;

import java.util.Map;

public class BiddingNativeCmc implements CMCBiddingNotice {
    public DMNativeAd nativeAd;
    public BiddingNativeCmc(DMNativeAd ad) {
        this.nativeAd = ad;
    }

    @Override
    public void notifyBidDisplay(boolean isWin, double winPrice) {

    }

    @Override
    public void notifyBidLoss(String winName, double winPrice, Map<String, Object> priceMap) {
        Logger.logDebug("CMC信息流自渲染->收到竞价失败通知,价格 : " + winPrice);
        if(nativeAd != null){
            // The cast to long drops fractional cents, so 123.9 becomes 123.
            nativeAd.biddingFailed((long) winPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }

    @Override
    public void notifyBidWin(double winPrice, double loseBidPrice, Map<String, Object> priceMap) {
        Logger.logDebug("CMC信息流自渲染->收到竞价成功通知,价格 : " + winPrice);
        if(nativeAd != null){
            nativeAd.biddingSuccess((long) winPrice);
        }
    }

    @Override
    public CMCAdConst.CURRENCY getNoticePriceCurrency() {
        return CMCAdConst.CURRENCY.RMB_CENT;
    }
}
