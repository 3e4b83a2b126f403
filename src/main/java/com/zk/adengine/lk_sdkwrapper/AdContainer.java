/*
 * Hosts an AdEngine's content view inside a full-size FrameLayout and attaches itself to a given
 * parent. The constructor derives closeUrl from the path, then creates the engine and view. The
 * engine later reports commands through engineListener, where only anim_end matters: it runs a
 * one-shot runnable set by setAnimEndRunable. Measuring and layout pin the content view to the
 * top-left at its measured size.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zk.adengine.lk_interfaces.InputCallbacks;

import java.util.Map;

public class AdContainer extends FrameLayout {
    public AdEngine engine;
    private Runnable animEndRunnable;
    private View parentView;
    public View contentView = null;
    public Context context;
    public String closeUrl = null;
    /**
     * Receives the engine's callbacks through AdEngine.getView; every callback except onCommand
     * does nothing.
     */
    public InputCallbacks engineListener = new InputCallbacks() {
        @Override
        public void onStop() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCommand(String command, int code, String arg) {
            // The runnable is cleared after running, so a repeated anim_end does nothing until a
            // new one is set.
            if (command == null || !command.equals("anim_end") || AdContainer.this.animEndRunnable == null) {
                return;
            }
            AdContainer.this.animEndRunnable.run();
            AdContainer.this.animEndRunnable = null;
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClick(View view, Map map) {
        }

        @Override
        public void onEvent(String name, int type, int index, int code, Map extra) {
        }

        @Override
        public void onTimedEvent(String name, int type, int index, int code, Map extra) {
        }

        @Override
        public void onUniqueEvent(String name, int type, int index, int code, Map extra) {
        }

        @Override
        public void onTouchDown(MotionEvent motionEvent, int x, int y) {
        }

        @Override
        public void onTouchUp(MotionEvent motionEvent, int x, int y) {
        }

        @Override
        public void onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
        }

        @Override
        public void onFire(String name, int type, int index, Map extra) {
        }
    };

    public AdContainer(Context context, View parent, String path) {
        super(context);
        this.context = context;
        // Appends close/ with exactly one slash: /data/ad and /data/ad/ both become
        // /data/ad/close/. A null path throws here and is printed, leaving the container empty and
        // unattached.
        try {
            if (path.endsWith("/")) {
                this.closeUrl = path + "close/";
            } else {
                this.closeUrl = path + "/close/";
            }
            this.parentView = parent;
            setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        attachView();
    }

    public void resume() {
        resumeEngine();
    }

    public synchronized void attachView() {
        try {
            if (this.engine == null) {
                // A width and height of 0 make AdEngine measure the screen itself; the engine is
                // created once and reused by later attachView calls.
                this.engine = new AdEngine(this.context, 1, 0, 0);
            }
            View view = this.engine.getView(this.closeUrl, this.engineListener);
            this.contentView = view;
            // Adding a view that already has a parent would throw, and AdEngine returns the same
            // cached view on every call, so it is added only the first time.
            if (view != null && view.getParent() == null) {
                addView(this.contentView);
                invalidate();
            }
            View parent = this.parentView;
            // The parent must be a ViewGroup; a failing cast or a repeated add is caught and
            // printed below.
            if (parent != null) {
                ((ViewGroup) parent).addView(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeEngine() {
        AdEngine adEngine = this.engine;
        if (adEngine == null) {
            return;
        }
        adEngine.resume();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View view = this.contentView;
        if (view != null) {
            // Ignores the container's own bounds: the content starts at 0,0 with whatever size
            // onMeasure gave it.
            view.layout(0, 0, view.getMeasuredWidth(), this.contentView.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            View view = this.contentView;
            if (view != null) {
                view.measure(widthMeasureSpec, heightMeasureSpec);
                // Treats the content view as a ViewGroup; each direct child is also measured with
                // the container's full specs.
                ViewGroup viewGroup = (ViewGroup) this.contentView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnimEndRunable(Runnable runnable) {
        this.animEndRunnable = runnable;
    }
}
