/*
 * Keeps one shared record of a splash ad, its view, its on-screen position and its size, and
 * shrinks that view with an animation into a small window in a corner of a container. In the
 * three-argument startZoomOut path, setSplashInfo must run first to capture the geometry.
 * startZoomOut(parent, container, callBack) then puts the view back in parent at the recorded spot
 * and hands off to the four-argument startZoomOut. That method scales and moves the view, and when
 * the animation ends it moves the view into a SplashZoomOutLayout added to container. The stored
 * ad and view are cleared as the animation begins, so each zoom-out needs a fresh setSplashInfo
 * call.
 */
package com.evveza.ad.newpartner.guangdiantong.zoom;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ViewUtils;

public class SplashZoomOutManager {
    /**
     * Values for zoomOutPos: LEFT puts the small window zoomOutMargin from the left edge of the
     * parent, RIGHT puts it the same distance from the right edge.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * The instance holds a View, which lint flags in a static field; clearStaticData, also run
     * when a zoom-out starts, drops that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private static final SplashZoomOutManager instance = new SplashZoomOutManager();

    private SplashAD splashAD;
    private View splashView;
    /**
     * Screen coordinates of the splash view's top-left corner, taken in setSplashInfo and turned
     * into parent-local coordinates by the three-argument startZoomOut.
     */
    int[] originSplashPos = new int[2];
    private int originSplashWidth;
    private int originSplashHeight;
    /**
     * Decor view size recorded in setSplashInfo, used only when the parent reports zero width or
     * height at zoom-out time.
     */
    private int decorViewWidth;
    private int decorViewHeight;

    public boolean isGDTVFlag = false;

    /**
     * Sizes are fixed once from the screen: the window is 30% of the shorter side wide, with a
     * 16:9 portrait height. For example, a 1080x2340 screen gives 324 wide and round(324*16/9) =
     * 576 high.
     */
    private SplashZoomOutManager() {
        Context context = YYAdSdk.getContext();
        zoomOutWidth = Math.round(Math.min(YYScreenUtil.getHeight(context), YYScreenUtil.getWidth(context)) * 0.3f);
        zoomOutHeight = Math.round(zoomOutWidth * 16f / 9);

        // A 6dp side margin and a 100dp gap from the bottom, converted to pixels; at density 3
        // these are 18 and 300.
        zoomOutMargin = YYUtils.dp2px(context, 6f);
        zoomOutAbove = YYUtils.dp2px(context, 100f);

        zoomOutPos = RIGHT;
        zoomOutAnimationTime = 300;
    }

    public static SplashZoomOutManager getInstance() {
        return instance;
    }

    /**
     * Drops the ad and view references so the static instance stops holding them; getSplashAD
     * returns null afterwards.
     */
    public void clearStaticData() {
        splashAD = null;
        splashView = null;
    }

    public SplashAD getSplashAD() {
        return splashAD;
    }

    /**
     * Detaches the stored view from whatever parent it has; any exception from the cast or removal
     * is printed and ignored.
     */
    public void removeSplashView() {
        try {
            if (splashView != null && splashView.getParent() != null) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the previously stored view from its parent before replacing it. Sizes and position
     * are read at once, so both views must already be laid out or the recorded sizes are 0.
     */
    public void setSplashInfo(SplashAD splashAD, View splashView, View decorView) {
        removeSplashView();
        this.splashAD = splashAD;
        this.splashView = splashView;
        splashView.getLocationOnScreen(originSplashPos);
        this.originSplashWidth = splashView.getWidth();
        this.originSplashHeight = splashView.getHeight();
        this.decorViewWidth = decorView.getWidth();
        this.decorViewHeight = decorView.getHeight();
    }

    /**
     * Returns null and does nothing unless both groups are given and setSplashInfo has stored an
     * ad and a view. The recorded screen position is made relative to parent: a splash at screen
     * (0, 120) in a parent at (0, 40) is placed at (0, 80), so it reappears where it was before
     * shrinking.
     */
    public ViewGroup startZoomOut(ViewGroup parent, ViewGroup container, AnimationCallBack callBack) {
        if (parent == null || container == null || splashAD == null || splashView == null) {
            return null;
        }
        int[] outLocation = new int[2];
        parent.getLocationOnScreen(outLocation);
        int originX = originSplashPos[0] - outLocation[0];
        int originY = originSplashPos[1] - outLocation[1];
        ViewUtils.removeFromParent(splashView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(originSplashWidth, originSplashHeight);
        parent.addView(splashView, params);
        splashView.setX(originX);
        splashView.setY(originY);
        return startZoomOut(splashView, parent, container, callBack);
    }

    /**
     * Reports the start of the shrink with its duration in milliseconds, and reports the end after
     * the view sits inside the small window.
     */
    public interface AnimationCallBack {
        void animationStart(int animationDuration);

        void animationEnd();
    }

    /**
     * Small-window width and height, side margin and bottom gap are in pixels; the side choice and
     * animation length (in milliseconds) complete the set, all assigned in the constructor.
     */
    int zoomOutWidth;
    int zoomOutHeight;
    int zoomOutMargin;
    int zoomOutAbove;
    int zoomOutPos;
    int zoomOutAnimationTime;

    /**
     * Returns the SplashZoomOutLayout at once, still empty; the splash view moves into it only
     * when the animation ends. Returns null if the view or container is missing, but the stored
     * references are already cleared by then.
     */
    public ViewGroup startZoomOut(View splashView, ViewGroup parent, ViewGroup container,
                                  AnimationCallBack callBack) {
        clearStaticData();
        if (splashView == null || container == null) {
            return null;
        }
        Context context = container.getContext();

        final int startWidth = splashView.getWidth();
        final int startHeight = splashView.getHeight();

        // A parent that has not been laid out reads 0 here, so the decor size from setSplashInfo
        // is used instead.
        final int decorViewWidth = parent.getWidth() == 0 ? this.decorViewWidth : parent.getWidth();
        final int decorViewHeight = parent.getHeight() == 0 ? this.decorViewHeight : parent.getHeight();
        //缩放比例
        final float scaleX = (float) zoomOutWidth / startWidth;
        // The scale turns the full view into the small window; for example, 1080x2340 to 324x576
        // gives 0.3 and about 0.246.
        final float scaleY = (float) zoomOutHeight / startHeight;
        // Target top-left in parent coordinates. For RIGHT on a 1080-wide parent with margin 18
        // and width 324, X is 1080-18-324 = 738; on a 2340-high parent with a 300 gap, Y is
        // 2340-300-576 = 1464.
        final float animationDistX = zoomOutPos == LEFT ? zoomOutMargin : decorViewWidth - zoomOutMargin - zoomOutWidth;
        final float animationDistY = decorViewHeight - zoomOutAbove - zoomOutHeight;

        // 先从show的父布局中移除。
        ViewUtils.removeFromParent(splashView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(startWidth, startHeight);

        // 再添加到parent的布局中
        // 只是为了放大缩小，所以放到所能等放大缩小的最大的父布局中。
        parent.addView(splashView, params);

        final ViewGroup zoomOutView = new SplashZoomOutLayout(context, zoomOutMargin);

        // 设置缩小的动画支点为左上角
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // The top-left pivot keeps that corner fixed while scaling, so x and y are where the small
        // window's corner lands. With tension 0 the overshoot interpolator never passes the
        // target; it only slows toward it.
        splashView.animate()
                // 设置缩小比例
                .scaleX(scaleX)
                .scaleY(scaleY)
                // 设置x,y位置
                .x(animationDistX)
                .y(animationDistY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(zoomOutAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(zoomOutAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 动画完后移除splash
                        ViewUtils.removeFromParent(splashView);
                        // Scale and position are reset because the view is about to fill
                        // zoomOutView, which already has the small size; keeping the scale would
                        // shrink it twice.
                        splashView.setScaleX(1);
                        splashView.setScaleY(1);
                        splashView.setX(0);
                        splashView.setY(0);

                        // Both screen positions are needed to convert the target from parent
                        // coordinates to container coordinates, since zoomOutView is placed inside
                        // container.
                        int[] containerPos = new int[2];
                        container.getLocationOnScreen(containerPos);
                        int[] parentPos = new int[2];
                        parent.getLocationOnScreen(parentPos);
                        // Target plus parent's screen position minus the container's; e.g. 738 +
                        // 0 - 0 = 738.
                        final float translationX = animationDistX - containerPos[0] + parentPos[0];
                        final float translationY = animationDistY - containerPos[1] + parentPos[1];
                        // 添加 splash 到 zoomOutView
                        zoomOutView.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // 以缩小后的宽高添加 zoomOutView 到容器中。
                        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(zoomOutWidth, zoomOutHeight);
                        // zoomOutView is added at the container's origin with the small size and
                        // moved into place by the translation below.
                        container.addView(zoomOutView, bp);
                        zoomOutView.setTranslationX(translationX);
                        zoomOutView.setTranslationY(translationY);

                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        return zoomOutView;
    }

}
