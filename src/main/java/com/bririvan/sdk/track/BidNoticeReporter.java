package com.bririvan.sdk.track;

import android.text.TextUtils;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.Logger;

import java.util.List;

/**
 * Win and loss notices of a bid: the notice URLs with the price filled in.
 */
public final class BidNoticeReporter {

    private BidNoticeReporter() {
    }

    public static void reportBiddingWin(List<String> urls, long price, String tag) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            send(url, price, 0, tag + "竞胜上报->");
        }
    }

    public static void reportBiddingLoss(String url, long price, DMAdBiddingCode code, String tag) {
        send(url, price, code != null ? code.getCode() : 0, tag + "竞败上报->");
    }

    private static void send(String url, long price, int reason, String tag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url.replace("__PRICE__", String.valueOf(price)).replace("__REASON__", String.valueOf(reason));
        SdkExecutors.getRequestClient().get(target, new AdResponseCallback() {
            @Override
            public void onError(String message) {
                Logger.logError(tag + message);
            }
        });
    }
}
