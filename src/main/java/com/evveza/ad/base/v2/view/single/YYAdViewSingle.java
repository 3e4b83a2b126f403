/*
 * Single ad view bound to one native response: its layout is inflated asynchronously, and every
 * lifecycle call, close and interaction registration is forwarded to that response. After
 * inflation, the root view is set, the inflate callback gets this view, then onCreateView runs.
 * addTemplateView places the response's own view inside the subclass's template root, and
 * getAdStyle reads the style from the response's common parameters.
 */
package com.evveza.ad.base.v2.view.single;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.view.base.YYAdView;

import java.util.List;

public abstract class YYAdViewSingle<T extends YYNativeResponse> extends YYAdView implements YYNativeViewSingle {

     public T nativeAd;

    @Deprecated
    YYAdViewSingle() {
    }

    public YYAdViewSingle(Context context, T nativeAd, final YYAdViewSingleInflate adViewSingleInflate) {
        // Assigned before inflation starts, so the callback and the subclass hooks can already use
        // nativeAd.
        this.nativeAd = nativeAd;
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(context);

        layoutInflater.inflate(layoutId(), null, (view, resid, parent) -> {
            rootView = view;
            adViewSingleInflate.onFinish(this);
            onCreateView();
        });
    }

    /**
     * Defaults to true; a subclass returns false to keep addTemplateView from inserting the
     * template view.
     */
    public boolean needAddTemplateView() {
        return true;
    }

    public abstract View findTemplateViewRoot();

    public abstract int defaultIcon();

    @Override
    public void addViewToParent(ViewGroup parentView) {
        parentView.addView(rootView);
        onViewCreated();
    }

    public void viewWillShow() {
        nativeAd.willShow();
    }

    @LayoutRes
    public abstract int videoLayoutId();

    @Override
    public void onPause() {
        nativeAd.pause();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    public void onDestroy() {
        nativeAd.destroy();
    }

    public void closeAd() {
        nativeAd.closeAd();
    }

    public void registerViewForInteraction(View containerView,
                                           View skipView,
                                           View closeView,
                                           List<View> clickViews,
                                           List<View> creativeViews,
                                           List<View> downloadTipsDialogViews,
                                           YYInteractionListener nativeAdViewInteractionListener) {
        nativeAd.registerViewForInteraction(containerView, skipView, closeView,
                clickViews, creativeViews, downloadTipsDialogViews, nativeAdViewInteractionListener);
    }


    public void addTemplateView() {
        // 2: template material type
        if (nativeAd.commonParams().getMaterialType() != 2) {
            return;
        }
        // The template root must be a ViewGroup or null; null skips the insertion.
        ViewGroup templateViewRoot = (ViewGroup) findTemplateViewRoot();
        if (needAddTemplateView() && templateViewRoot != null) {
            // The view is added only when the response produces one for this view's context, and
            // that context is null before inflation.
            if (nativeAd.getView(getContext()) != null) {
                templateViewRoot.addView(nativeAd.getView(getContext()));
            }
        }
    }

    public int getAdStyle() {
        return nativeAd.commonParams().getAdStyle();
    }
}
