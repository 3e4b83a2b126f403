package app.ad.banner4;

/**
 * 广告请求回调
 */
public interface BannerAdLoadListener {

    /**
     * 广告请求成功
     *
     */
    void onAdLoad(BannerAd ad);

    /**
     * 广告请求失败
     *
     * @param error 错误代码
     * @param message 错误信息
     */
    void onError(int error, String message);
}
