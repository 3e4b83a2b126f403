/*
 * FrameLayout that slides its children down and fades them out according to offsetRatio, where 0
 * means in place and fully opaque and 1 means moved down by its own height and transparent. Every
 * effect is applied only while a PageBannerHandle is bound, not released and reports canShowAd.
 * setMoveX drives the ratio and redraws. A regained window focus snaps the ratio to 1 or 0
 * depending on the handle's adShowing flag, and nearly hidden content stops receiving touches.
 */
package com.evveza.ad.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.reader.banner.PageBannerHandle;

public class AdBannerLayout extends FrameLayout {

    /**
     * Starts at 0, so until setMoveX changes it the children draw unshifted and opaque.
     */
    private float offsetRatio;

    private PageBannerHandle bannerHandle;

    public AdBannerLayout(Context context) {
        super(context);
    }

    public AdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setBannerHandle(PageBannerHandle bannerHandle) {
        this.bannerHandle = bannerHandle;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (bannerHandle != null && !bannerHandle.isReleased()) {
            if (bannerHandle.canShowAd()) {
                // Alpha is 255 × (1 − ratio), cast down to an int. For example, ratio 0.5 gives
                // alpha 127 and moves the content half the measured height down, while ratio 1
                // gives alpha 0 with a full-height shift.
                canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(),
                        (int) (255 * (1 - offsetRatio)));
                canvas.translate(0, getMeasuredHeight() * offsetRatio);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bannerHandle != null && !bannerHandle.isReleased()) {
            // From 0.95 upward the content is almost invisible and almost fully offset, so
            // returning true takes the touch stream away from the children.
            if (bannerHandle.canShowAd() && offsetRatio >= 0.95f) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (bannerHandle != null && !bannerHandle.isReleased()) {
                if (bannerHandle.canShowAd()) {
                    // Re-syncs after a focus change: a showing ad means the content is pushed
                    // fully away (1), and otherwise it returns to rest (0).
                    if (bannerHandle.adShowing) {
                        setMoveX(1f);
                    } else {
                        setMoveX(0f);
                    }
                }
            }
        }
    }

    /**
     * When the handle is absent, released or cannot show ads, the call is ignored and offsetRatio
     * keeps its last value. invalidate runs only when the ratio actually changes, which avoids
     * redundant redraws during repeated calls with the same value.
     */
    public void setMoveX(float ratio) {
        if (bannerHandle != null && !bannerHandle.isReleased()) {
            if (bannerHandle.canShowAd()) {
                boolean needUpdate = ratio != offsetRatio;
                offsetRatio = ratio;
                if (needUpdate)
                    invalidate();
            }
        }
    }
}
