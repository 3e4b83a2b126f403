/*
 * Contract for one loaded ad as the bidding code sees it. It covers identity and source accessors,
 * raw and adjusted prices, bidding and result callbacks, and pause, resume and destroy hooks.
 * ApiBaseResponse implements it by delegating to a wrapped native ad.
 */
package app.api.model.ad;

public interface AdObject {

    String getId();

    /**
     * 广告的唯一ID
     */
    String getRequestId();

    String getRealRequestId();

    String getSlotId();

    /**
     * 广告商
     * */
    String getCp();

    /**
     * 广告出价
     * */
    int getPrice();

    /**
     * 竞价结果返回
     * */
    void biddingSuccess(int ecpm);

    /**
     * 当前广告价格
     */
    int getEcpm();

    /**
     * 广告二价的出价
     */
    int getWindEcpm();

    int getAdStatus();

    void notifyResult(int price, int reason, String winAd);

    int getBookId();

    int getAdType();

    /**
     * 广告权重
     */
    int getPriority();

    /**
     * 广告是否有效
     */
    boolean isValid();

    int getLevel();

    /**
     * 是否是bidding广告
     */
    boolean isBidding();

    int getBidType();

    int getBasePercent();

    int getSubType();

    void onDestroy();

    void onPause();

    void onResume();

    String getExtra();

    boolean isSupportShake();
}
