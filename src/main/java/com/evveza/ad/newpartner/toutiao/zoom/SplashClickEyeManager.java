package com.evveza.ad.newpartner.toutiao.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

/**
 * The Pangle splash "click eye": once the splash is over in the splash activity, its view is kept
 * here and, in the next activity, shrinks from where it was into a small box at the lower right.
 * Support is told by the SDK (setSupportSplashClickEye); the kept splash is dropped by
 * clearSplashStaticData.
 */
public class SplashClickEyeManager {

    @SuppressLint("StaticFieldLeak")
    private static final SplashClickEyeManager instance = new SplashClickEyeManager();

    private final int clickEyeWidth;
    private final int clickEyeHeight;
    private final int clickEyeMargin;
    private final int clickEyeAbove;
    private final int animationTime = 300;

    private TTSplashAd splashAd;
    private View splashView;
    private final int[] originSplashPos = new int[2];
    private int originSplashWidth;
    private int originSplashHeight;
    private int decorViewWidth;
    private int decorViewHeight;
    private boolean supportSplashClickEye;

    private SplashClickEyeManager() {
        Context context = YYAdSdk.getContext();
        clickEyeWidth = Math.round(Math.min(YYScreenUtil.getHeight(context), YYScreenUtil.getWidth(context)) * 0.3f);
        clickEyeHeight = Math.round(clickEyeWidth * 16f / 9);
        clickEyeMargin = YYUtils.dp2px(context, 16f);
        clickEyeAbove = YYUtils.dp2px(context, 100f);
    }

    public static SplashClickEyeManager getInstance() {
        return instance;
    }

    public void setSupportSplashClickEye(boolean support) {
        this.supportSplashClickEye = support;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * Keeps the splash ad and its view with the place and size they have now.
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        splashView.getLocationOnScreen(originSplashPos);
        originSplashWidth = splashView.getWidth();
        originSplashHeight = splashView.getHeight();
        decorViewWidth = decorView.getWidth();
        decorViewHeight = decorView.getHeight();
    }

    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
        supportSplashClickEye = false;
    }

    /**
     * Puts the kept splash view over decorView where it was, shrinks it into the box, and moves it
     * into a box added to contentView. Returns the box, or null when no splash is kept.
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, ViewGroup contentView, AnimationCallBack callBack) {
        if (decorView == null || contentView == null || splashView == null) {
            return null;
        }
        final View view = splashView;
        YYUtils.removeFromParent(view);
        decorView.addView(view, new FrameLayout.LayoutParams(originSplashWidth, originSplashHeight));
        view.setX(originSplashPos[0]);
        view.setY(originSplashPos[1]);

        int parentWidth = decorView.getWidth() == 0 ? decorViewWidth : decorView.getWidth();
        int parentHeight = decorView.getHeight() == 0 ? decorViewHeight : decorView.getHeight();
        float scaleX = originSplashWidth == 0 ? 1f : (float) clickEyeWidth / originSplashWidth;
        float scaleY = originSplashHeight == 0 ? 1f : (float) clickEyeHeight / originSplashHeight;
        final float targetX = parentWidth - clickEyeMargin - clickEyeWidth;
        final float targetY = parentHeight - clickEyeAbove - clickEyeHeight;

        final FrameLayout clickEyeView = new FrameLayout(contentView.getContext());
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setDuration(animationTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(animationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        YYUtils.removeFromParent(view);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        view.setX(0);
                        view.setY(0);
                        int[] contentPos = new int[2];
                        contentView.getLocationOnScreen(contentPos);
                        clickEyeView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        contentView.addView(clickEyeView, new FrameLayout.LayoutParams(clickEyeWidth, clickEyeHeight));
                        clickEyeView.setTranslationX(targetX - contentPos[0]);
                        clickEyeView.setTranslationY(targetY - contentPos[1]);
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }
                });
        return clickEyeView;
    }

    public interface AnimationCallBack {
        void animationStart(int animationDuration);

        void animationEnd();
    }
}
