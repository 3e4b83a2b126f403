/*
 * Adds view placement state to BaseAd: layout, child index, reserved position, satisfy state and
 * full-screen hit type. Together these implement the ViewAd contract. Readiness checks and
 * appear/disappear lifecycle calls are passed to AdViewHelper with this ad, and each method
 * returns the result of the helper it calls, whatever the method's own name. Capability flags
 * default to single-slot ads without reservation. resetReserved clears the reservation, satisfy
 * state and hit type in one step.
 */
package app.ad.model.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.AdViewHelper;
import ad.core.listener.BaseAd;
import app.ad.sdk.core.view.factory.AdFactory;

public abstract class NativeViewAd<T> extends BaseAd<T> implements ViewAd {
    public int layout = 0;
    public int childrenIndex = 0;
    public AdFactory factory;
    public View replaceRootView;
    /**
     * 0 means no state, any positive value is reported by isHasSatisfyState, and only 2 makes
     * isImmUse true.
     */
    public int mSatisfyState;
    /**
     * Any nonzero value marks the ad as reserved.
     */
    public int reservedPosition = 0;
    public int mFullScreenHitType;

    public NativeViewAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }
    @Override
    @CallSuper
    public void destroy() {
        // Drops the SDK object; overrides must call super so it is released.
        nativeAd = null;
    }
    @Override
    public int getChildrenIndex() {
        return childrenIndex;
    }
    @Override
    public int getFullScreenHitType() {
        return mFullScreenHitType;
    }
    @Override
    public int getLayout() {
        return layout;
    }
    @Override
    public View getReplaceRootView() {
        return replaceRootView;
    }
    @Override
    public int getReservedPosition() {
        return reservedPosition;
    }
    @Override
    public int getSatisfyState() {
        return mSatisfyState;
    }

    @Override
    public boolean isEqualAd(ViewAd response) {
        // Matches ads by the real request id taken from commonParams(); a null argument yields
        // false.
        return response != null && commonParams().getRealRequestId().equals(response.commonParams().getRealRequestId());
    }
    @Override
    public boolean isHasSatisfyState() {
        return mSatisfyState > 0;
    }
    @Override
    public boolean isImmUse() {
        return mSatisfyState == 2;
    }
    @Override
    public boolean isReserved() {
        return reservedPosition != 0;
    }
    @Override
    public void resetReserved() {
        // After this, isReserved, isHasSatisfyState and isImmUse all return false.
        reservedPosition = 0;
        mFullScreenHitType = 0;
        mSatisfyState = 0;
    }
    @Override
    public void setChildrenIndex(int childrenIndex) {
        this.childrenIndex = childrenIndex;
    }
    @Override
    public void setFactory(AdFactory factory) {
        this.factory = factory;
    }
    @Override
    public void setFullScreenHitType(int fullScreenHitType) {
        this.mFullScreenHitType = fullScreenHitType;
    }
    @Override
    public void setLayout(int layout) {
        this.layout = layout;
    }
    @Override
    public void setReservedPosition(int reservedPosition) {
        this.reservedPosition = reservedPosition;
    }
    @Override
    public void setSatisfyState(int satisfyState) {
        this.mSatisfyState = satisfyState;
    }
    @Override
    public boolean beforeAddViewRegister() {
        return AdViewHelper.isDisabled(this);
    }
    @Override
    public boolean isRecommendBook() {
        return false;
    }
    @Override
    public boolean isSupportFUC() {
        return true;
    }
    @Override
    public boolean isSupportMulti() {
        return false;
    }
    @Override
    public boolean isSupportReserved() {
        // Returns false even though the reservation fields can still be set through the setters.
        return false;
    }
    @Override
    public boolean getTimeMinutes() {
        return AdViewHelper.isEnabled(this);
    }
    @Override
    public boolean isFixedMode() {
        return AdViewHelper.needsRefresh(this);
    }
    @Override
    public boolean isReady() {
        return AdViewHelper.isValidForShow(this);
    }
    @Override
    public void setContext(Context context) {
        AdViewHelper.initDeviceInfo(this, context);
    }
    @Override
    public void setTouchListeners(List list, int source) {
        AdViewHelper.setClickTracking(this, list, source);
    }
    @Override
    public boolean isHidden() {
        return AdViewHelper.canShowPopup(this);
    }
    /**
     * Ignores activity results; subclasses that open pages and need results override it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
    @Override
    public boolean recordShouldExposed() {
        return AdViewHelper.isBlocked(this);
    }
    @Override
    public void tryCloseAd() {
        AdViewHelper.onAdPrepared(this);
    }
    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }
    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }
    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }
    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }
}
