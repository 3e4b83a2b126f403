package ad.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import adsdk.bidding.BiddingReport;

/**
 * 广告数据
 */
public interface AdData {


    boolean isValid();

    /**
     * 通用参数
     */
    AdInfo commonParams();

    /**
     * 广告是否准备好了
     */
    boolean isReady();

    @SuppressLint("ClickableViewAccessibility")
    void setTouchListeners(@NonNull List<View> topSpace, int space);

    /**
     * 返回是否是双价格
     */
    boolean isBivalenceAd();

    /**
     * 是否竖版广告
     *
     * @return true 竖版广告
     */
    boolean isVerticalAd();

    boolean getTimeMinutes();

    boolean isFixedMode();

    /**
     * 返回广告宽高
     */
    int height();

    int width();

    /**
     * 销毁相关广告
     */
    void destroy();

    void onAdClose();

    void tryCloseAd();

    void setContext(Context context);

    void onRewardClick();

    void viewDisappear();

    void viewAppear();

    void viewWillDisappear();

    /**
     * 是否已隐藏
     */
    boolean isHidden();

    /**
     * 在添加view之前的准备工作
     *
     * @return true可以执行view add false不能执行view add
     */
    boolean beforeAddViewRegister();

    void viewWillAppear(View addView);

    void pause();

    void resume();

    /**
     * 广告中奖通知
     */
    /**
     * Whether this ad takes part in bidding as its own bidder; false unless an ad says so.
     */
    default boolean supportsBidding() {
        return false;
    }

    void biddingSuccess(int maxPrice);

    /**
     * 广告中奖失败通知
     */
    void biddingFail(int type, int winPrice, String msg, BiddingReport biddingReport);

    /**
     * 是否是第二价格计费广告
     */
    boolean isBidSucSecondPrice();

    boolean recordShouldExposed();
}
