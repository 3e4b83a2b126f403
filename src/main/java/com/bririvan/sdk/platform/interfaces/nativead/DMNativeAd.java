package com.bririvan.sdk.platform.interfaces.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;

import java.util.List;

/**
 * A Domob native (self-rendered) feed ad: material for the host's view, the interaction
 * registration and the bidding notices.
 */
public interface DMNativeAd {

    DMFeedMaterial getNativeResponse();

    long getBidPrice();

    boolean isReady();

    void registerNativeAdInteraction(Activity activity, ViewGroup container, List<View> clickViews, NativeAdListener listener);

    void biddingSuccess(long winPrice);

    void biddingFailed(long winPrice, DMAdBiddingCode code);

    void destroy();

    interface NativeAdListener {
        void onAdShow();

        void onAdClick();
    }
}
