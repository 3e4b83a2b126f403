package app.ad.insert;

import java.util.List;

/**
 * 广告请求回调，遵循广告请求回调规则
 *
 */
public interface InsertAdLoadListener {

    /**
     * 请求广告成功
     * @param ads {@link InsertAd}
     */
    void onAdLoad(List<InsertAd> ads);

    /**
     *  请求广告失败
     * @param error 错误代码
     * @param message 错误信息
     */
    void onError(int error, String message);

}
