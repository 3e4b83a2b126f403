/*
 * Contract between an ad view and the page that hosts it. It covers attaching with addToParent,
 * the four visibility callbacks, touch dispatch with the container's size and location, and
 * hit-testing against the view's window rectangle and avoid regions. A qualifying touch reaches
 * onShouldClicked through a ShouldClickedCallback. BaseAdView implements it around one native ad.
 */
package app.ad.view;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ad.model.view.ViewAd;
import app.ad.view.touch.AvoidRect;

public interface AdViewDelegate {
    View adView();

    boolean isSupportHover();

    void setSupportHover(boolean supportHover);

    boolean isShowed();

    void setShowed(boolean showed);

    void setSpecialView(boolean specialView);

    boolean isSpecialView();

    void onDestroy();

    void onShouldClicked(AdViewDelegate nativeView);

    void addToParent(ViewGroup parentView);

    /**
     * Shows or hides the view's full-screen click overlay (slideLimit touches allowed). Views
     * without an overlay have nothing to show.
     */
    default void setOverlayVisible(boolean visible, int slideLimit) {
    }

    ViewAd renderResponse();

    RectF getViewRect();

    void setState(int state);

    int getState();

    void viewWillAppear();

    void viewAppear();

    void viewWillDisappear();

    void viewDisappear();

    void disposeTouchEvent(MotionEvent ev, int controlWidth, int controlHeight, int[] controlLocation, ShouldClickedCallback shouldClickedCallback);

    void resetFullState();

    /**
     * Both methods fill a caller-supplied two-element array: size as width and height, location as
     * x and y.
     */
    void getTouchViewRound(int[] mXY);

    void getTouchViewLocationInWindow(int[] mXY);

    void refreshLayout(ViewGroup viewGroup);

    void resetView();

    void onPause();

    void onResume();

    boolean isCanFlip();

    void cvs(boolean visible, int adListFlipTime);

    void setShowTime(int elapse);

    int getShowTime();

    /**
     * BaseAdView compares the raw coordinates against the root view's rectangle from
     * getLocationInWindow.
     */
    boolean touchInWindowRect(float rawX, float rawY);

    /**
     * BaseAdView returns the first avoid region that contains the point, or null when none does.
     */
    AvoidRect touchInAvoidRect(float rawX, float rawY);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void setBackgroundColor(int color);

    RectF getWindowRectF();

    int[] getViewSize();

    boolean isContainsLive();

    void updateTheme(int theme);
}
