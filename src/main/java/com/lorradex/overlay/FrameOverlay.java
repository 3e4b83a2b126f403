package com.lorradex.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.core.Host;
import com.lorradex.core.Request;
import com.lorradex.meta.Marker;
import com.lorradex.model.RenderParams;

import app.view.monitor.ViewRemoveMonitor;

/**
 * Shows a view either in a wrapper inside the container given to setTarget, or filling the frame
 * given to setFrame when no container was set.
 */
@Marker(codes = {0, 1, 919, 67})
public class FrameOverlay extends BaseOverlay {
    public boolean ready;
    public FrameLayout frame;
    public ViewGroup target;

    public FrameOverlay(Host host, Request request) {
        super(host, request != null ? request.getPayload() : null);
    }

    // Any call switches show to wrapAndAdd, even with a null target, in which case show adds
    // nothing.
    public void setTarget(ViewGroup target) {
        this.ready = true;
        this.target = target;
    }

    @Override
    public void detach() {
        super.detach();
        if (this.ready) {
            ViewGroup target = this.target;
            if (target != null) {
                // The wrapper added by wrapAndAdd carries this tag
                // Only a wrapper that is a direct child of the target is removed; one found deeper
                // in the hierarchy stays.
                for (int i = target.getChildCount() - 1; i >= 0; i--) {
                    View tagged = target.getChildAt(i);
                    if (tagged != null && Integer.valueOf(2136934913).equals(tagged.getTag())) {
                        ViewRemoveMonitor.beforeRemove(target,
                                "com.lorradex.ya.l#sb()V:137 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        target.removeView(tagged);
                    }
                }
            }
        }
    }

    public void setFrame(FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public void show(ViewGroup parent, View targetView, View view, float[] padding, RenderParams params) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached before being added anywhere else.
        removeFromParent(view);
        if (this.ready) {
            wrapAndAdd(targetView, view);
        } else {
            showFullScreen(view);
        }
    }

    private void showFullScreen(View view) {
        if (this.frame == null) {
            return;
        }
        ViewRemoveMonitor.beforeRemove(this.frame,
                "com.lorradex.ya.l#ne(Landroid/view/View;)V:79 -> android.widget.FrameLayout#removeAllViews()V");
        // Clearing first leaves the shown view as the frame's only child.
        this.frame.removeAllViews();
        this.frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setVisibility(View.VISIBLE);
    }

    private void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            ViewRemoveMonitor.beforeRemove(parent,
                    "com.lorradex.ya.l#yb(Landroid/view/View;)V:65 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            parent.removeView(view);
        }
    }

    private void wrapAndAdd(View targetView, View view) {
        if (this.target == null) {
            return;
        }
        FrameLayout wrapper = new FrameLayout(this.target.getContext());
        // detach looks up this same tag value, so the two numbers must stay equal.
        wrapper.setTag(Integer.valueOf(2136934913));
        wrapper.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setVisibility(View.VISIBLE);
        addPositioned(this.target, targetView, wrapper);
    }

    // Places the wrapper over the target view's area within the container, or fills the container
    private void addPositioned(ViewGroup target, View targetView, FrameLayout wrapper) {
        FrameLayout.LayoutParams lp;
        int w = targetView != null ? targetView.getWidth() : 0;
        int h = targetView != null ? targetView.getHeight() : 0;
        // A zero width or height means the view has not been laid out yet, so the wrapper fills
        // the container instead.
        if (targetView != null && w > 0 && h > 0) {
            int[] location = new int[2];
            int[] targetLocation = new int[2];
            targetView.getLocationInWindow(location);
            target.getLocationInWindow(targetLocation);
            // Both positions are in window coordinates, so the difference is the offset inside the
            // container: a view at (300, 500) in a container at (0, 200) gets left and top margins
            // of 300.
            int x = location[0] - targetLocation[0];
            int y = location[1] - targetLocation[1];
            lp = new FrameLayout.LayoutParams(w, h);
            lp.setMargins(x, y, 0, 0);
            target.addView(wrapper, lp);
        } else {
            target.addView(wrapper, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
