/*
 * Base adapter that exposes a wrapped NativeAd2 as an AdObject. setNativeAd must come first: it
 * stores the ad and derives the trigger mode and shake sensitivity. Before that call, and after
 * onDestroy clears the reference, most accessors return defaults such as an empty string, 0 or
 * false, and callbacks do nothing. Prices are the ad's ecpm scaled by the BidParams returned from
 * getBridgeSlot. biddingSuccess settles through computeBidPrice when those params mark the source
 * as bivalence.
 */
package app.api.model.ad;

import com.evveza.common.YYLog;

import ads.sdk.AdSdk;
import app.api.model.BidParams;
import app.nativead.NativeAd2;
import app.ad.price.crypto.AdxPriceUtils;

public abstract class ApiBaseResponse implements AdObject {
    private static final String TAG = "ApiBaseResponse";
    public NativeAd2 adObject;
    /**
     * Stays 0 unless setNativeAd sees triggerMode 1, and isSupportShake reports true only when it
     * is above 0.
     */
    public float shakeSensitivity = 0;
    /**
     * Last settlement price stored by the bivalence branch of biddingSuccess. getWindEcpm returns
     * it, and it is 0 before any such call.
     */
    public int bidPrice;
    public int triggerMode;

    public void setNativeAd(NativeAd2 ad) {
        this.adObject = ad;
        // The ad's render type takes precedence; the slot's configured triggerMode is used only
        // when the render type is 0.
        triggerMode = adObject.getRenderType();
        if (triggerMode == 0) {
            triggerMode = adObject.getApiSlot().triggerMode;
        }
        if (triggerMode == 1) {
            // Scaled by 0.1, so slot type 15 gives 1.5. A non-positive result falls back to the
            // slot's sensibility, where 20 gives 2.0.
            shakeSensitivity = adObject.getSlotType() * 0.1f;
            if (shakeSensitivity <= 0) {
                shakeSensitivity = adObject.getApiSlot().sensibility * 0.1f;
            }
        } else {
            // Any trigger mode other than 1 disables shake support.
            shakeSensitivity = 0;
        }
        String s = "setNativeAd 外部触发方式: " + adObject.getApiSlot().triggerMode
                + " 内部触发方式：" + adObject.getRenderType()
                + " 外部灵敏度：" + adObject.getApiSlot().sensibility
                + " 内部灵敏度：" + adObject.getSlotType()
                + " 触发模式：" + triggerMode
                + " 摇一摇灵敏度：" + shakeSensitivity;
    }

    /**
     * 广告提供方
     */
    @Override
    public String getCp() {
        return adObject == null ? "" : adObject.getCp();
    }

    @Override
    public int getAdType() {
        return adObject == null ? 0 : adObject.getAdType();
    }

    @Override
    public String getId() {
        return adObject == null ? "" : adObject.getId();
    }

    @Override
    public int getBookId() {
        return 0;
    }

    /**
     * 广告唯一请求id
     */
    @Override
    public String getRequestId() {
        return adObject == null ? "" : adObject.getRequestId();
    }

    @Override
    public String getSlotId() {
        return null;
    }

    @Override
    public String getRealRequestId() {
        return null;
    }


    /**
     * 获取广告ecpm
     */
    @Override
    public int getEcpm() {
        if (adObject == null) {
            return 0;
        }
        YYLog.logD("YYDspNativeAdObj", "广告商dsp" + adObject.getCp() + " 广告返回价格:" + getPrice() + " 比例（仅拼多多二价使用）: " + getEcpmPercent() +
                " 权重:" + (adObject.getPriority() / 100f));
        YYLog.logD("YYDspNativeAdObj", "返回的价格：" + (int) ((getPrice() * getEcpmPercent())));

        // Raw price times ecpmPercent, truncated toward zero. Price 1000 with ecpmPercent 0.9
        // gives 900, and with no BidParams the factor is 1.
        return (int) (getPrice() * getEcpmPercent());
    }

    /**
     * 广告原始出价
     */
    @Override
    public int getPrice() {
        // Raw bid from the wrapped ad's getEcpm, before any percentage is applied. computeBidPrice
        // passes it to the qhapi calculation alongside the adjusted value.
        return adObject == null ? 0 : adObject.getEcpm();
    }

    @Override
    public int getWindEcpm() {
        return bidPrice;
    }

    /**
     * 是否支持摇一摇
     */
    @Override
    public boolean isSupportShake() {
        return shakeSensitivity > 0;
    }

    @Override
    public int getLevel() {
        return adObject == null ? 0 : adObject.getDuration2();
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getBasePercent() {
        return 100;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean isBidding() {
        return false;
    }
    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * 广告是否有效
     */
    @Override
    public boolean isValid() {
        return adObject == null ? false : adObject.isValid();
    }

    @Override
    public int getAdStatus() {

        return adObject == null ? 0 : adObject.getShowCount();
    }

    @Override
    public void notifyResult(int price, int reason, String winAd) {
        if (adObject == null) {
            return;
        }
        // Forwards the auction outcome to the wrapped ad's reportEvent unchanged.
        adObject.reportEvent(price, reason, winAd);
    }

    /**
     * Bidding回执
     */
    @Override
    public void biddingSuccess(int ecpm) {
        if (adObject == null) {
            YYLog.logD(TAG, "biddingSuccess return: ");
            return;
        }
        // For bivalence sources the incoming ecpm is treated as the runner-up price: the computed
        // settlement is stored in bidPrice and sent to the ad. Other sources pass ecpm straight
        // through and leave bidPrice as it was.
        if (isBivalence()) {
            YYLog.logD(TAG, "isBivalence: ");
            int bidPrice = computeBidPrice(ecpm);
            this.bidPrice = bidPrice;
            adObject.biddingSuccess(bidPrice);
        } else {
            YYLog.logD(TAG, "isBivalence false");
            adObject.biddingSuccess(ecpm);
        }
    }



    /**
     * 二价结算：((ecpm - 排名第二的价格) * 百分比 + 排名第二的价格) / 出价比率
     */
    public int computeBidPrice(int secondEcpm) {
        if (adObject == null) {
            return 0;
        }
        float windPercent = getWindPercent();

        // The qhapi source takes its price from AdxPriceUtils, given both the adjusted and the raw
        // price. It skips the generic formula, including the branch for a missing runner-up price.
        if ("qhapi".equals(adObject.getCp())) {
            return AdxPriceUtils.calcSecondPrice(getEcpm(), getPrice(), secondEcpm, windPercent);
        }

        // With no runner-up price, the result is the adjusted ecpm divided by windPercent: 600
        // with windPercent 0.5 gives 1200.
        if (secondEcpm <= 0) { // 无排名第二的价格
            return (int) (getEcpm() / windPercent);
        }

        // percent sets how much of the gap above the runner-up price is kept. At 0 the result is
        // the runner-up price and at 1 it is the full adjusted ecpm, both before dividing by
        // windPercent.
        float percent = getPercent();
        if (AdSdk.adConfig.debug) {
            if ("pdd".equals(adObject.getCp())) {
                String s = "开始拼多多二价处理" +
                        " 拼多多报价：" + (getPrice()) +
                        " 拼多多真实价格: " + (getEcpm()) +
                        " 排名第二价格: " + (secondEcpm) +
                        " 百分比：" + percent +
                        " windPercent：" + windPercent +
                        " 排名第二的价格：" + secondEcpm +
                        " 结算价格：" + (int) ((((getEcpm() - secondEcpm) * percent + secondEcpm) / windPercent));
            } else if ("meituan".equals(adObject.getCp())) {
                String s = "开始美团二价处理" +
                        " 美团报价：" + (getPrice()) +
                        " mt真实价格: " + (getEcpm()) +
                        " 排名第二价格: " + (secondEcpm) +
                        " 百分比：" + percent +
                        " windPercent：" + windPercent +
                        " 排名第二的价格：" + secondEcpm +
                        " 结算价格：" + (int) ((((getEcpm() - secondEcpm) * percent + secondEcpm) / windPercent));
            }
        }
        // Example: getEcpm() 1000, secondEcpm 600, percent 0.5 and windPercent 0.8 give (400 × 0.5 +
        // 600) / 0.8 = 1000. Because windPercent is a divisor, 0 makes the float result infinite
        // or NaN before the int cast.
        return (int) ((((getEcpm() - secondEcpm) * percent + secondEcpm) / windPercent));
    }

    @Override
    public void onResume() {
        if (adObject == null) {
            return;
        }
        adObject.onResume();
    }

    @Override
    public void onPause() {
        if (adObject == null) {
            return;
        }
        adObject.onPause();
    }

    @Override
    public void onDestroy() {
        if (adObject == null) {
            return;
        }
        adObject.onDestroy();
        // Clearing the reference turns later calls into defaults and no-ops, and keeps a repeated
        // onDestroy from reaching the ad twice.
        adObject = null;
    }

    /**
     * 获取二价比例
     */
    public float getEcpmPercent() {
        // The three percentage getters share one rule. With no ad or no BidParams the factor is
        // 1f; otherwise the stored value is returned as is, including 0f.
        if (adObject == null) {
            return 1f;
        } else {
            BidParams params = adObject.getBridgeSlot();
            if (params == null) {
                return 1f;
            }
            return params.ecpmPercent;
        }
    }

    /**
     * 获取当前广告源的百分比
     */
    public float getPercent() {
        if (adObject == null) {
            return 1f;
        } else {
            BidParams params = adObject.getBridgeSlot();
            if (params == null) {
                return 1f;
            }
            return params.percent;
        }
    }

    /**
     * 获取当前广告源的出价比率
     */
    public float getWindPercent() {
        if (adObject == null) {
            return 1f;
        }
        BidParams params = adObject.getBridgeSlot();
        if (params == null) {
            return 1f;
        }
        return params.windPercent;
    }

    /**
     * 获取当前广告源是否二价
     */
    public boolean isBivalence() {
        // Defaults to false without an ad or BidParams, so biddingSuccess then passes the ecpm
        // through unchanged.
        if (adObject == null) {
            return false;
        }
        BidParams params = adObject.getBridgeSlot();
        if (params == null) {
            return false;
        }
        return params.bivalence;
    }

    @Override
    public String getExtra() {
        return "";
    }
}
