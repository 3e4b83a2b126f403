/*
 * States the contract for an AdData shown in a view slot. It covers placement getters and setters
 * (layout, child index, reserved position, satisfy state, full-screen hit type), capability flags,
 * identity comparison through isEqualAd, and activity-result forwarding. NativeViewAd provides the
 * common implementation.
 */
package app.ad.model.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import ad.core.AdData;
import app.ad.sdk.core.view.factory.AdFactory;

public interface ViewAd extends AdData {
    int getChildrenIndex();
    int getFullScreenHitType();
    int getLayout();
    View getReplaceRootView();
    int getReservedPosition();
    int getSatisfyState();
    boolean isEqualAd(ViewAd response);
    boolean isHasSatisfyState();
    boolean isImmUse();
    boolean isRecommendBook();
    boolean isReserved();
    boolean isSupportFUC();
    boolean isSupportMulti();
    boolean isSupportReserved();
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    void resetReserved();
    void setChildrenIndex(int childrenIndex);
    void setFactory(AdFactory factory);
    void setFullScreenHitType(int fullScreenHitType);
    void setLayout(int layout);
    void setReservedPosition(int reservedPosition);
    void setSatisfyState(int state);
}
