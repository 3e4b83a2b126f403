/*
 * Base for native ads, which a caller either lays out itself or asks the render factory to build.
 * createNativeView hands this object, the theme and the inflater to the factory kept in
 * YYRenderObj, while getView delegates to the subclass's getNativeView. Ad events go to the
 * listener stored by registerViewForInteraction, and exposure and click are also reported to
 * AdAnalysis.
 */
package com.evveza.ad.base.v2.response.render;

import android.content.Context;
import android.view.View;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.base.render.YYRenderObj;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.bi.AdAnalysis;

import java.util.List;

public abstract class YYNativeObj<T, V extends View> extends YYRenderObj<T> implements YYNativeResponse {

    public YYInteractionListener interactionListener;
    /**
     * Holds a view of the subclass type V; this base never assigns it.
     */
    public V nativeView;

    public YYNativeObj(T nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public View getView(Context context) {
        return getNativeView(context);
    }

    public abstract V getNativeView(Context context);

    /**
     * Needs setFactory to have been called first, since the factory field is used without a check.
     */
    @Override
    public void createNativeView(Context context, ThemeModel theme, YYAdViewSingleInflate inflate) {
        factory.loadNativeAdView(context, this, theme, inflate);
    }

    @Override
    public void onAdError(int code, String message) {
        interactionListener.onAdError(code, message);
    }

    @Override
    public void onAdExposed() {
        AdAnalysis.newAdvertisement(this, false);
        interactionListener.onAdExposed();
    }

    @Override
    public void onAdClose() {
        interactionListener.onAdClose();
    }

    @Override
    public void onAdClick() {
        AdAnalysis.newAdvertisement(this, true);
        interactionListener.onAdClick();
    }

    @Override
    public void onStartDownload() {
        interactionListener.onStartDownload();
    }

    @Override
    public void onDownloadTipsDialogShow() {
        interactionListener.onDownloadTipsDialogShow();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        interactionListener.onDownloadTipsDialogDismiss();
    }

    /**
     * Only the listener is kept here. It must be registered before any event or closeAd call.
     */
    @Override
    public void registerViewForInteraction(View adView, View titleView, View iconView, List<View> clickViews, List<View> dislikeViews, List<View> adChoiceViews, YYInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * A close from the caller's side goes straight to the listener's onAdClose, without the
     * AdAnalysis report used for clicks and exposure.
     */
    @Override
    public void closeAd() {
        interactionListener.onAdClose();
    }

    @Override
    public YYCommonParams commonParams() {
        return this;
    }

}
