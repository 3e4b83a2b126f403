package com.bririvan.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.bean.DMAdInfo;
import com.bririvan.sdk.platform.bean.ShakeInfo;

/**
 * A Domob template ad (splash, feed template, interstitial, reward video) as handed to the host.
 */
public interface DMTemplateAd {

    long getBidPrice();

    ShakeInfo getShakeInfo();

    View getTemplateView();

    boolean isReady();

    void biddingFailed(long winPrice, DMAdBiddingCode code);

    void biddingSuccess(long winPrice);

    void setTemplateAdListener(AdInteractionListener listener);

    void setTemplateAdListener(AdListener listener);

    void setSplashAdListener(SplashAdListener listener);

    void setRewardAdListener(RewardAdListener listener);

    void setDislikeAdListener(DislikeAdListener listener);

    DMAdInfo getDMAdInfo();

    void showInteractionAd(Activity activity);

    void showRewardVideoAd(Activity activity);

    void showSplashAd(ViewGroup parent);

    void startRender();

    void destroy();

    /** Show/click of an interstitial. */
    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    /** Feed template: show, click and the render result. */
    interface AdListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    interface SplashAdListener {
        void onAdShow();

        void onAdClose(int type);

        void onAdClick();
    }

    interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean verify, int rewardType, Bundle extra);

        default void onSkipVideo() {
        }
    }

    interface DislikeAdListener {
        void onShow();

        void onItemClick(int pos, String content);

        void onClose();
    }
}
