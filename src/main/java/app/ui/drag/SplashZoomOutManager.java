/*
 * A process-wide singleton that shrinks a splash ad view into a small draggable window.
 * setSplashView records the ad, the view, its screen position and size, and the decor size.
 * zoomOutSplash then moves the view into zoomParent at that same on-screen spot and calls zoomOut.
 * zoomOut clears the stored references and animates the view's scale and position toward a corner
 * above the bottom margin. When the animation ends, the view is moved into a DraggableFrameLayout
 * attached to attachParent. The zoomed size and margins are computed once from the screen size
 * when the singleton is built, and its public fields are shared by every caller.
 */
package app.ui.drag;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.YYViewUtil;

import app.ad.core.AppContext;
import app.view.monitor.ViewRemoveMonitor;

public class SplashZoomOutManager {

    /**
     * onZoomStart gets animDuration when the animation begins, and onZoomEnd runs after the view
     * is inside the floating frame.
     */
    public interface ZoomCallback {
        void onZoomStart(int animateDuration);
        void onZoomEnd();
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_ZOOMED = 1;

    /**
     * The singleton holds view references statically until reset or zoomOut clears them.
     */
    @SuppressLint("StaticFieldLeak")
    private static final SplashZoomOutManager INSTANCE = new SplashZoomOutManager();

    public static SplashZoomOutManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set by setSplashView and cleared by reset, which zoomOut calls first, so getSplashAd returns
     * null after a zoom.
     */
    private SplashAD splashAd;
    private View splashView;
    private int splashWidth;
    private int splashHeight;
    /**
     * Used only when zoomParent reports a zero width or height.
     */
    private int decorWidth;
    private int decorHeight;

    // =========== 以下是开屏广告的数据 ============
    public int[] splashLocation = new int[2];

    // 缩小后的界面尺寸
    public int zoomWidth;
    public int zoomHeight;

    // 缩小后离边边间距
    public int sideMargin;
    public int bottomMargin;

    // 是否正在缩小
    public boolean zooming = false;

    // 缩放开对齐方式，0 左对齐，1 右对齐
    public int alignment ;

    // 动画执行时长
    public int animDuration ;

    private SplashZoomOutManager() {
        Context context = AppContext.getContext();
        int screenWidth = YYScreenUtil.getWidth(context), screenHeight = YYScreenUtil.getHeight(context);
        // Example: a 1080x2340 screen gives size round(324) = 324 and zoomHeight round(324*16/9) =
        // 576, a 9:16 box.
        int size = Math.round(Math.min(screenHeight, screenWidth) * 0.3f);
        zoomWidth  = size;
        zoomHeight = Math.round(size * 16f / 9);

        // Both margins are converted from dp to pixels, so at density 3 they are 18 and 300.
        sideMargin = YYUtils.dp2px(context, 6);
        bottomMargin = YYUtils.dp2px(context, 100);

        // 1 aligns to the right edge, and any value other than 0 does the same. The duration is in
        // milliseconds.
        alignment = 1;
        animDuration = 300;
    }

    public void reset() {
        splashAd = null;
        splashView = null;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    public void removeSplashView() {
        try {
            // The view is detached only when it has a parent. ViewRemoveMonitor is told about the
            // removal first with a call-site tag, and any exception is printed and swallowed.
            if (splashView != null && splashView.getParent() != null) {
                ViewGroup parent = (ViewGroup) splashView.getParent();
                ViewRemoveMonitor.onRemoveView(parent,
                        "com.evveza.ad.partner.guangdiantong.zoom.SplashZoomOutManager#removeSplashView()V:238 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                parent.removeView(splashView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSplashView(SplashAD splashAd, View splashView, View decorView) {
        // Any previously registered view is detached before its fields are overwritten.
        removeSplashView();

        this.splashAd = splashAd;
        this.splashView = splashView;

        // The location and size are captured now, so this must run while the view is laid out in
        // its original place. An unlaid view records zeros.
        splashView.getLocationOnScreen(splashLocation);
        this.splashWidth = splashView.getWidth();
        this.splashHeight = splashView.getHeight();

        this.decorWidth = decorView.getWidth();
        this.decorHeight = decorView.getHeight();
    }

    public ViewGroup zoomOutSplash(ViewGroup zoomParent, ViewGroup attachParent, ZoomCallback callback) {
        if (zoomParent == null || attachParent == null) {
            return null;
        }
        // Also returns null when setSplashView was never called, or when a zoom has already reset
        // the fields.
        if (splashAd == null || splashView == null) {
            return null;
        }
        int[] zoomLoc = new int[2];
        zoomParent.getLocationOnScreen(zoomLoc);
        // Converts the splash view's screen position into zoomParent coordinates. A splash at
        // (0,80) in a zoomParent at (0,80) lands at (0,0).
        int x = splashLocation[0] - zoomLoc[0];
        int y = splashLocation[1] - zoomLoc[1];
        YYViewUtil.removeFromParent(splashView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(splashWidth, splashHeight);
        // Re-added at its recorded size so the view keeps its original dimensions before it
        // shrinks.
        zoomParent.addView(splashView, params);
        splashView.setX(x);
        splashView.setY(y);
        return zoomOut(splashView, zoomParent, attachParent, callback);
    }

    public ViewGroup zoomOut(View view, ViewGroup zoomParent, ViewGroup attachParent, ZoomCallback callback) {
        // zoomOutSplash has already read splashView into the argument, so clearing the fields here
        // does not affect the view being zoomed.
        reset();
        if (view == null || attachParent == null) {
            return null;
        }
        return zoomOutBase(view, zoomParent, attachParent, callback);
    }

    private ViewGroup zoomOutBase(final View view, ViewGroup zoomParent, final ViewGroup attachParent, final ZoomCallback callback) {
        Context context = attachParent.getContext();

        // 计算目标位置
        float targetX, targetY;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int attachWidth = zoomParent.getWidth();
        int attachHeight = zoomParent.getHeight();

        if (attachWidth == 0) {
            attachWidth = decorWidth;
        }
        if (attachHeight == 0) {
            attachHeight = decorHeight;
        }

        // The scale is not uniform. Example: a 1080x2340 view gives 0.3 horizontally and about
        // 0.246 vertically.
        float scaleX = (float) zoomWidth / viewWidth;
        float scaleY = (float) zoomHeight / viewHeight;
        if (alignment == 0) {
            targetX = sideMargin;
        } else {
            // Example: a width of 1080, margin 18 and zoomWidth 324 give 738. With a height of
            // 2340, margin 300 and zoomHeight 576, targetY is 1464.
            targetX = attachWidth - sideMargin - zoomWidth;
        }
        targetY = attachHeight - bottomMargin - zoomHeight;

        YYViewUtil.removeFromParent(view);
        // Re-adding puts the view last, so it is drawn above zoomParent's other children during
        // the animation.
        zoomParent.addView(view, new FrameLayout.LayoutParams(viewWidth, viewHeight));

        // 广告视图
        final DraggableFrameLayout zoomOutParent = new DraggableFrameLayout(context, sideMargin);

        // A top-left pivot makes the animated x and y the final top-left corner of the shrunken
        // view.
        view.setPivotX(0);
        view.setPivotY(0);

        view.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callback != null) {
                            callback.onZoomStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        YYViewUtil.removeFromParent(view);
                        // Scale and position are undone because the frame sizes the view to the
                        // zoomed box rather than scaling it.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setX(0f);
                        view.setY(0f);

                        int[] prevLoc = new int[2];
                        attachParent.getLocationOnScreen(prevLoc);
                        int[] zoomParentLoc = new int[2];
                        zoomParent.getLocationOnScreen(zoomParentLoc);
                        // Shifts the target by zoomParent's screen position minus
                        // attachParent's screen position to place the frame in attachParent.
                        float finalX = targetX - prevLoc[0] + zoomParentLoc[0];
                        // When attachParent and zoomParent share a screen position, the final
                        // position equals the target.
                        float finalY = targetY - prevLoc[1] + zoomParentLoc[1];

                        // 最外层 FrameLayout
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(zoomWidth, zoomHeight);
                        // The two -1 values mean MATCH_PARENT, so the view fills the zoomWidth x
                        // zoomHeight frame.
                        zoomOutParent.addView(view, -1, -1);
                        attachParent.addView(zoomOutParent, layoutParams);
                        zoomOutParent.setTranslationX(finalX);
                        zoomOutParent.setTranslationY(finalY);

                        if (callback != null) {
                            callback.onZoomEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Returned before the animation runs, so the caller gets a frame with no parent and no
        // child until onAnimationEnd.
        return zoomOutParent;
    }

}
