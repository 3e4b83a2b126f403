/*
 * A container view, built from XML, that filters touches. loadFromXml reads the attributes, an
 * optional background color or image, and an optional one-shot layout listener, then loads the
 * children. dispatchTouchEvent returns false for every event while the clickable flag is off, and
 * also for touches inside the bounds of the view tagged "jump". onEvent sets that flag. draw
 * paints the loaded bitmap at the origin before normal drawing. Visibility changes go to a
 * listener, which is cleared on detach; the children are also removed then.
 */
package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zk.adengine.lk_interfaces.ImageSource;
import com.zk.adengine.lk_sdk.SdkContext;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import instrument.hook.trace.calls.CallTracer;

public class TouchBlockView extends AdBaseView {

    /**
     * Starts true; dispatchTouchEvent checks it and isClickable reports it.
     */
    private boolean clickable = true;
    /**
     * Set on each ACTION_DOWN and reused for the later events of that gesture; null when the jump
     * view's bounds cannot be resolved.
     */
    private Rect jumpRect = null;
    private VisibilityListener listener;
    private ImageSource background;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public TouchBlockView(SdkContext context) {
        super(context);
    }

    /**
     * Picks the adContext lookup by runtime type; any other type, or null, yields null because
     * instanceof is false.
     */
    private Rect getViewRect(View container) {
        if (container instanceof AdBaseView) {
            return adContext.rectOf((AdBaseView) container);
        } else if (container instanceof AdContainerView) {
            return adContext.containerRect((AdContainerView) container);
        }
        return null;
    }

    // The "jump" view's area is captured on ACTION_DOWN; touches inside it are not handled here.
    private boolean hitsJumpArea(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View jumpView = adContext.findViewByTag("jump");
            jumpRect = getViewRect(jumpView);
        }
        boolean result = false;
        // Coordinates are truncated to int: with jumpRect (0,0,100,50), a touch at (40.7, 20.2)
        // tests (40,20) and counts as a hit.
        if (this.jumpRect != null) {
            result = this.jumpRect.contains((int) ev.getX(), (int) ev.getY());
        }
        return result;
    }

    private void registerLayoutListener(String layoutlistener) {
        try {
            // Only the exact value "1" registers the listener; null, empty or any other value does
            // nothing.
            if (!TextUtils.isEmpty(layoutlistener) && "1".equals(layoutlistener)) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if ((TouchBlockView.this.adContext != null) && (TouchBlockView.this.adContext.eventHandler != null)) {
                                Map<String, String> dict = new HashMap<String, String>();
                                if (!android.text.TextUtils.isEmpty(TouchBlockView.this.name)) {
                                    dict.put("name", TouchBlockView.this.name);
                                }
                                dict.put("type", "onGlobalLayout");
                                TouchBlockView.this.adContext.eventHandler.dispatch(TouchBlockView.this, dict);
                                // Removing itself after the first dispatch makes the event fire
                                // once; without an eventHandler it stays registered and retries on
                                // later layout passes.
                                TouchBlockView.this.getViewTreeObserver().removeOnGlobalLayoutListener(TouchBlockView.this.layoutListener);
                                TouchBlockView.this.layoutListener = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onEvent(String data) {
        // Any other string leaves the flag unchanged.
        if (data.equals("true")) {
            this.clickable = true;
        } else if (data.equals("false")) {
            this.clickable = false;
        } else if (data.equals("toggle")) {
            this.clickable = !this.clickable;
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means neither this view nor its children handle the event, so the parent
        // treats it as unconsumed.
        if (!clickable) {
            return false;
        }
        if (hitsJumpArea(ev)) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override public void draw(Canvas canvas) {
        if (background != null && background.getBitmap() != null) {
            canvas.drawBitmap(background.getBitmap(), 0, 0, null);
        }
        super.draw(canvas);
    }

    @Override public boolean isClickable() {
        return this.clickable;
    }

    public boolean loadFromXml(XmlPullParser parser, String path) {
        boolean result = false;
        try {
            parseAttributes(parser);
            String layoutlistener = parser.getAttributeValue(null, "viewlistener");
            this.registerLayoutListener(layoutlistener);
            String bg = parser.getAttributeValue(null, "bg");
            if (bg != null) {
                // A value such as "#FF0000" becomes a solid color; anything else is loaded as an
                // image through adContext. An empty value throws here, and the catch turns that
                // into false.
                if (bg.charAt(0) == '#') {
                    this.setBackgroundColor(Color.parseColor(bg));
                } else {
                    this.background = adContext.loadBackground(bg, this, 3);
                }
            }
            // Children load last, and their result alone decides success once the attributes
            // parse.
            result = this.loadChildren(parser, path);
        } catch (Exception e) {
            return false;
        }
        if (!result) {
            return false;
        }
        return true;
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that a detached view stops reporting visibility changes.
        this.listener = null;
        try {
            if (getChildCount() > 0) {
                // Reports the call site before the child views are removed.
                CallTracer.onInvoke(this,
                        "com.zk.adengine.lk_view.e#onDetachedFromWindow()V:-1 -> android.widget.FrameLayout#removeAllViews()V");
                removeAllViews();
            }
        } catch (Throwable throwable) {}
    }

    @Override public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reports this view's own visibility, not the visibility argument, which belongs to
        // changedView and may be an ancestor.
        int currVisibility = getVisibility();
        if (this.listener != null) {
            this.listener.onVisibilityChange(changedView, currVisibility);
        }
    }

    public void setFrameVisibilityChanged(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Callback set through setFrameVisibilityChanged and called from onVisibilityChanged.
     */
    public static interface VisibilityListener {

        void onVisibilityChange(View view, int visibility);
    }
}
