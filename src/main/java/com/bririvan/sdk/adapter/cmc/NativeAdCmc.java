package com.bririvan.sdk.adapter.cmc;

import android.view.View;

import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util2.Logger;

/**
 * The Domob ad (template or self-rendered) as handed to the CMC mediation with a bid result; its
 * show, click and dislike events are kept for the mediation's reports.
 */
public class NativeAdCmc {

    public final Object ad;
    public final boolean useTemplate;
    public boolean shown;
    public int clickCount;
    public boolean disliked;

    public NativeAdCmc(Object ad, boolean useTemplate) {
        this.ad = ad;
        this.useTemplate = useTemplate;
    }

    /** The template view when the ad is a template ad, else null (the host renders it). */
    public View getAdMediaView() {
        return ad instanceof DMTemplateAd ? ((DMTemplateAd) ad).getTemplateView() : null;
    }

    public void onAdShow() {
        shown = true;
        Logger.logDebug("CMC信息流->广告展示");
    }

    public void onAdClick() {
        clickCount++;
        Logger.logDebug("CMC信息流->广告点击");
    }

    public void onAdDislikeClick() {
        disliked = true;
        Logger.logDebug("CMC信息流->广告关闭");
    }
}
