/*
 * Callback contract a caller supplies for one ad load, typed by the ad class. It hears about the
 * request's lifecycle from start and preload through loaded ads, exposure, click or error, close
 * and finish, and it is asked whether it is ready.
 */
package ad.waterfall;

import android.content.Context;

import java.util.List;

import ad.core.AdData;

public interface AdLoadListener<T extends AdData> {
    void onAdStart();

    void onPreload(Context activity);

    /**
     * 广告完成
     */
    void onAdLoad(List<T> ads);

    /**
     * 广告展示
     */
    void onAdExpose();

    /**
     * 广告错误
     */
    void onAdError2(int code, String message);

    /**
     * 广告点击
     */
    void onAdClick2(Context context);

    boolean isReady();

    /**
     * 广告关闭
     */
    void onAdClose2(Context activity, boolean isReward, boolean isCloseSelf);


    /**
     * 广告处理完毕
     */
    void onAdFinish();

}
