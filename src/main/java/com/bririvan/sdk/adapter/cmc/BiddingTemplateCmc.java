/*
 * Passes auction outcome notices from the mediation layer on to a DMTemplateAd. A win reports the
 * price through biddingSuccess, a loss reports the winning price with BUY_THROUGH_OTHER_CHANNEL,
 * and display notices are ignored. Prices are in RMB_CENT, and the long cast truncates them, so
 * 99.7 becomes 99.
 */
package com.bririvan.sdk.adapter.cmc;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingNotice;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util2.Logger;

import java.util.Map;

public class BiddingTemplateCmc implements CMCBiddingNotice {
    public DMTemplateAd templateAd;
    /**
     * Prefixed to each log line to mark which ad format the notice came from.
     */
    public String logTag;

    public BiddingTemplateCmc(DMTemplateAd ad, String tag) {
        this.templateAd = ad;
        this.logTag = tag;
    }

    @Override
    public void notifyBidDisplay(boolean isWin, double winPrice) {

    }

    @Override
    public void notifyBidLoss(String winName, double winPrice, Map<String, Object> priceMap) {
        Logger.logDebug(logTag + "收到竞价失败通知,价格 : " + winPrice);
        if(templateAd != null){
            templateAd.biddingFailed((long)winPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }

    @Override
    public void notifyBidWin(double winPrice, double loseBidPrice, Map<String, Object> priceMap) {
        Logger.logDebug(logTag + "收到竞价成功通知,价格 : " + winPrice);
        if(templateAd != null){
            templateAd.biddingSuccess((long) winPrice);
        }
    }

    @Override
    public CMCAdConst.CURRENCY getNoticePriceCurrency() {
        return CMCAdConst.CURRENCY.RMB_CENT;
    }
}
