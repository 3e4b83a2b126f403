package com.lorradex.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lorradex.core.Host;
import com.lorradex.core.Settings;
import com.lorradex.data.Payload;
import com.lorradex.data.Reporter;
import com.lorradex.meta.Marker;
import com.lorradex.model.RenderParams;
import com.lorradex.stats.Logger;
import com.lorradex.stats.StatsKey;
import com.lorradex.task.TaskRunner;
import com.lorradex.ui.FrameRenderParams;

import app.view.monitor.ViewRemoveMonitor;

@Marker(codes = {0, 1, 919, 91})
public class ViewSwapper extends BaseOverlay {
    @Nullable
    public View currentView;
    @Nullable
    public Listener listener;

    public ViewSwapper(Host host, Payload payload, Settings settings) {
        super(host, payload, settings);
    }

    @Override
    public void show(ViewGroup parent, View targetView, View view, float[] padding, RenderParams params) {
        // A missing parent reports error code 101 and a missing view 102, then the listener's
        // onDone is posted.
        if (parent == null || view == null) {
            report(false, parent == null ? 101 : 102);
            onDismiss(parent);
            return;
        }

        // Showing the same view again skips this step; it is re-added to the parent below.
        if (this.currentView != null && this.currentView != view) {
            removeCurrent();
        }

        if (view.getParent() instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) view.getParent();
            ViewRemoveMonitor.beforeRemove(p,
                    "com.lorradex.ya.u#yb(Landroid/view/ViewGroup;Landroid/view/View;Landroid/view/View;[FLcom/lorradex/mld/kv;)V:67 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            p.removeView(view);
        }

        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.currentView = view;
        view.setVisibility(View.VISIBLE);
        report(true, 0);

        // The listener gets the frame only when params is a FrameRenderParams, otherwise null.
        FrameLayout frame = null;
        if (params instanceof FrameRenderParams) {
            frame = ((FrameRenderParams) params).getFrame();
        }
        if (this.listener != null) {
            this.listener.onDismissed(frame);
        }
    }

    private void report(boolean isSuccess, int errorCode) {
        // Logger gets 1 for success and 2 for failure.
        Logger.record(StatsKey.from(payload), isSuccess ? 1 : 2);
        Reporter.reportRender(payload, settings, isSuccess, errorCode, null);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(ViewGroup parent) {
        // Copied so the posted task calls the listener present now, even if setListener replaces
        // it before the task runs.
        final Listener listener = this.listener;
        if (listener == null) {
            return;
        }
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                listener.onDone();
            }
        });
    }

    public void clear() {
        removeCurrent();
    }

    private void removeCurrent() {
        if (this.currentView == null) {
            return;
        }
        ViewParent parent = this.currentView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            ViewRemoveMonitor.beforeRemove(group,
                    "com.lorradex.ya.u#st()V:103 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            group.removeView(this.currentView);
        }
        // Cleared even when the view had no parent, so a later call does not try to remove it
        // again.
        this.currentView = null;
    }

    public interface Listener {
        void onDone();

        void onDismissed(@Nullable ViewGroup containerView);
    }
}
