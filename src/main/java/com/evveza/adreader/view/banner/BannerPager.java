package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner made of a horizontal RecyclerView that snaps page by page. After startAutoPlay it moves
 * to the next page every delay time (wrapping to the first); each settled page is reported to the
 * page-changed listener.
 */
public class BannerPager extends RecyclerView {
    private int delayTime = 3000;
    private boolean playing = false;
    private int currentPage = 0;
    private OnPageChangedListener pageChangedListener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (!playing || adapter == null || adapter.getItemCount() <= 1) {
                return;
            }
            smoothScrollToPosition((currentPage + 1) % adapter.getItemCount());
            postDelayed(this, delayTime);
        }
    };

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }

    public BannerPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != NO_POSITION && position != currentPage) {
                        currentPage = position;
                        if (pageChangedListener != null) {
                            pageChangedListener.onPageChanged(position);
                        }
                    }
                }
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    /**
     * Each settled page is reported to the listener (same moment as the page-changed listener).
     */
    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageChangedListener = listener == null ? null : listener::onPageSelected;
    }

    /**
     * Starts or stops the auto play.
     */
    public void setAutoRun(boolean run) {
        if (run) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void setCurrentItem(int position) {
        currentPage = position;
        scrollToPosition(position);
    }

    /**
     * The adapter's pages changed: redraws them.
     */
    public void notifyDataChanged() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the adapter from its first page; a running auto play keeps running.
     */
    public void setBannerAdapter(BannerPagerAdapter<?> adapter) {
        currentPage = 0;
        setAdapter(adapter);
    }

    public void startAutoPlay() {
        playing = true;
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startAutoPlay();
        }
    }

    /**
     * Page of a banner; keeps the item it shows and caches its views by id.
     */
    public static class BannerViewHolder extends ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private Object item;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(Object item) {
            this.item = item;
        }

        public Object getItem() {
            return item;
        }

        public void bindItem(Object item) {
            bind(item);
        }

        public Object getBannerItem() {
            return item;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }

    /**
     * Adapter of a banner: pages are made in onCreateView.
     */
    public abstract static class BannerPagerAdapter<VH extends BannerViewHolder> extends Adapter<VH> {

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }
    }
}
