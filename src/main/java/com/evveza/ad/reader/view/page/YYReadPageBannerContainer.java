package com.evveza.ad.reader.view.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ad.view.AdViewDelegate;

/**
 * The reader's bottom banner slot. It tells its listener once it is laid out, holds the ad view
 * shown in it, and, in full-screen mode (slideLimit above 0), takes the touches of its whole area.
 */
public class YYReadPageBannerContainer extends FrameLayout {

    /** Called when the container has its size, so an ad can be put in. */
    public interface ReadyListener {
        void onReady();
    }

    private ReadyListener listener;
    private AdViewDelegate childView;
    private int slideLimit;

    public YYReadPageBannerContainer(Context context) {
        super(context);
    }

    public YYReadPageBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ReadyListener listener) {
        this.listener = listener;
        if (listener != null && getWidth() > 0) {
            listener.onReady();
        }
    }

    public void setChildView(AdViewDelegate childView) {
        this.childView = childView;
    }

    public AdViewDelegate getChildView() {
        return childView;
    }

    public void setFullScreen(int slideLimit) {
        this.slideLimit = slideLimit;
    }

    public boolean isFullScreen() {
        return slideLimit > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && w > 0 && oldw == 0) {
            listener.onReady();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideLimit > 0 || super.onInterceptTouchEvent(ev);
    }
}
