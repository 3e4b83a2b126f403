/*
 * Static helpers for reward ads; the only one with a body shows a toast when a reward was not
 * earned.
 */
package app.ad.core.callback;

import androidx.annotation.CallSuper;

import com.evveza.common.toast.YYToast;

import app.ad.core.AppContext;
import ad.core.AdData;

/**
 * 激励告通用管理类
 */
public final class AdRewardHelper {

    /**
     * Only autoPlay decides the outcome. When it is false, the method shows a fixed toast telling
     * the user to keep watching, with duration 0 and the app's toast offset.
     */
    @CallSuper
    public static void showNotRewardedToast(ExpressAdListener curAdListener, boolean autoPlay, boolean video) {
        if (!autoPlay) {
            YYToast.showToast(AppContext.getContext(), "未达到时长无法获取奖励，请继续观看", 0, AppContext.getToastOffset());
        }
    }

    public static void handleAdWillShow(ExpressAdListener listener) {
    }

    public static void handleAdShow(ExpressAdListener listener) {
    }


    public static void handleAdClick(ExpressAdListener listener, AdData curAdData) {
    }

}
