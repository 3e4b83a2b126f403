/*
 * Keeps process-wide payment state in static fields and applies a successful purchase.
 * setPayCallback records the business type and callback. handleBuyResult later reads them to
 * update VIP or auto-buy state, notify the registered views and then call back.
 */
package ma.my.m9.payment;

import android.content.Context;

import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;

import java.util.Date;

import app.reader.core.data.common.UserSession;

public class PayResultHelper {
    public static final int BIZ_TYPE_VIP = 1; //vip
    public static final int BIZ_TYPE_AUTO_BUY = 2; //自动购买
    public static final int BIZ_TYPE_VIP_RENEW = 3;
    public static final int BIZ_TYPE_OTHER_4 = 4;
    public static final int BIZ_TYPE_OTHER_5 = 5;

    private static int bizType;
    private static BuyCallback buyCallback = null;
    private static PayStateListener payStateListener = null;

    public static void handleBuyResult(Context activity, boolean autoBuy) {
        switch (bizType) {
            case BIZ_TYPE_VIP:
            case BIZ_TYPE_VIP_RENEW:
                Date vipEndDate = new Date();
                // Sets a provisional VIP end one minute from now before getUserVipInfo is
                // requested.
                vipEndDate.setTime(System.currentTimeMillis() + 60000);
                UserSession.setVipEndDate(vipEndDate);
                UserApi.instance().getUserVipInfo(activity, 0, null);
                break;
            case BIZ_TYPE_AUTO_BUY:
                // Falls through into default, which only breaks.
                ChapterApi.instance().setAutoBuy(autoBuy);
            default:
                break;
        }
        ViewCallbackDispatcher.getInstance().notifyBuy();
        if (buyCallback != null) {
            int type = bizType;
            // The callback is not cleared here, so it fires again on later results until
            // setPayCallback replaces it.
            buyCallback.buySucceed(type);
        }
    }

    public static void setPayCallback(int type, BuyCallback buyCallback) {
        bizType = type;
        PayResultHelper.buyCallback = buyCallback;
    }

    /**
     * One-shot: the listener is cleared after firing, so a second call does nothing until
     * setPayStateListener runs again.
     */
    public static void firePayStateEvent() {
        if (payStateListener != null) {
            payStateListener.onPayStateChanged();
            payStateListener = null;
        }
    }

    public static void setPayStateListener(PayStateListener listener) {
        payStateListener = listener;
    }

    public static interface PayStateListener {
        void onPayStateChanged();
    }

    public static interface BuyCallback {
        void buySucceed(int bizType);
    }
}
