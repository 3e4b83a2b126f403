package com.evveza.thirdparty.api.response.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.nativead.NativeAd2;

/**
 * Base of the views that render an API ad themselves (splash, insert). setNativeAd inflates the
 * subclass layout and lets it bind the ad; the subclass collects the views that click through
 * (clickViews) and the creative ones (creativeViews), which the ad then registers.
 */
public abstract class BaseApiRenderView extends FrameLayout {

    public NativeAd2 nativeAd;
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> creativeViews = new ArrayList<>();
    private boolean shown;

    public BaseApiRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getLayoutId();

    /**
     * Fills the inflated layout from nativeAd and collects the click and creative views.
     */
    public abstract void bindViews();

    /**
     * Called once, when the view first reaches a window.
     */
    public void onShown() {
    }

    public void setNativeAd(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
        clickViews.clear();
        creativeViews.clear();
        removeAllViews();
        inflate(getContext(), getLayoutId(), this);
        bindViews();
    }

    public List<View> getClickList() {
        return clickViews;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            onShown();
        }
    }
}
