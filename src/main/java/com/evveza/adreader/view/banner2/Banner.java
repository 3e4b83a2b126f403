package com.evveza.adreader.view.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner of pages side by side, one page at a time; after start it moves to the next page every
 * loop time, wrapping to the first.
 */
public class Banner extends FrameLayout {

    private final RecyclerView pager;
    private long loopTime = 3000L;
    private boolean running;
    private int current;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (!running) {
                return;
            }
            if (adapter == null || adapter.getItemCount() <= 1) {
                postDelayed(this, loopTime);
                return;
            }
            int shown = ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (shown != RecyclerView.NO_POSITION) {
                current = shown;
            }
            current = (current + 1) % adapter.getItemCount();
            pager.smoothScrollToPosition(current);
            postDelayed(this, loopTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Time each page shows before the next one. */
    public Banner setLoopTime(long millis) {
        loopTime = millis;
        return this;
    }

    /** As setLoopTime. */
    public Banner setDelayTime(long millis) {
        return setLoopTime(millis);
    }

    /** Shows the adapter's pages from the first one. */
    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        current = 0;
        pager.setAdapter(adapter);
        return this;
    }

    /** The adapter's pages changed: redraws them. */
    public void notifyDataChanged() {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void start() {
        running = true;
        removeCallbacks(loop);
        postDelayed(loop, loopTime);
    }

    public void stop() {
        running = false;
        removeCallbacks(loop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }
}
