/*
 * Shows a block's SpecialLiteral items as tappable coloured labels in a horizontally scrolling,
 * two-row staggered grid. renderView stores the listener and hands the block's list to the inner
 * SelectableAdapter, which copies the list and rebinds every label. Each bound label gets a colour
 * and background chosen by its position, plus a click handler that builds a trace and reports the
 * item. A scroll listener calls findVisibleItem whenever scrolling settles, and once on the first
 * scroll callback.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.store.bean.SpecialLiteral;

public class SpecialLiteralViewHolder extends BaseViewHolder {
    public RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private SelectableAdapter adapter;
    /**
     * Holder for one label. Its idList is reset on each bind, so it holds only the id of the item
     * last bound to it.
     */
    public static class SelectableViewHolder extends RecyclerView.ViewHolder {
        public List<Integer> idList = new ArrayList<>();
        public TextView textView;

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.special_literal_view_holder_text);
        }
    }

    /**
     * Declared non-static so that binding can read the outer holder's render object, page level,
     * traces and listener. renderView must run before any label is tapped, because the click
     * handler calls mViewHolderListener.
     */
    public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Object> objectList = new ArrayList<>();
        /**
         * Paired by index with backgroundResources. Both arrays need four entries to match the
         * position % 4 in onBindViewHolder.
         */
        public int[] textColors = new int[]{0xFF7A6BB6, 0xFF9E6046, 0xFF235DB3, 0xFF3E8A70};
        public int[] backgroundResources = new int[]{R.drawable.special_literal_gradient_background_0, R.drawable.special_literal_gradient_background_1, R.drawable.special_literal_gradient_background_2, R.drawable.special_literal_gradient_background_3};

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableViewHolder selectableHolder = (SelectableViewHolder) holder;
            // Positions past the list are skipped. Each entry must be a SpecialLiteral.Item, or
            // the cast throws.
            if (position < objectList.size()) {
                SpecialLiteral.Item item = (SpecialLiteral.Item) objectList.get(position);
                selectableHolder.textView.setText(item.name);

                // For example, position 5 gives 5 % 4 = 1, so the sixth label takes the second
                // colour and background.
                int colorIndex = position % 4; // 四种文字颜色和背景循环使用
                selectableHolder.textView.setTextColor(textColors[colorIndex]);
                selectableHolder.textView.setBackgroundResource(backgroundResources[colorIndex]);
                // The book trace is read from the outer render object once per bind and captured
                // by this label's click handler.
                String bookTrace = ((BookStoreRenderObject) viewRenderObject).getBookTrace();
                mItemTrace = mPreTrace + "_" + bookTrace;
                selectableHolder.textView.setOnClickListener(v -> {
                    HashMap<String, String> extMap = new HashMap<>();
                    extMap.put("plv", String.valueOf(pageLevel));
                    // The trace is built at tap time with the page level current at that moment,
                    // and is passed with the item to the listener.
                    String itemTrace = Analytics.getInstance().buildTrace(bookTrace, "33-5-2", item.id + "", extMap);
                    mViewHolderListener.onClickListener(item, itemTrace);
                });

                // Reset so that, after rebinding, the holder's list names only the item now shown.
                selectableHolder.idList.clear();
                selectableHolder.idList.add(item.id);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_literal_viewholder_text, parent, false);
            return new SelectableViewHolder(itemView);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Copies the entries into the adapter's own list rather than keeping the caller's. A null
         * or empty input leaves the adapter empty.
         */
        public void setAdapterData(List<Object> objectList) {
            this.objectList.clear();
            if (objectList == null || objectList.isEmpty()) {
                return;
            }

            this.objectList.addAll(objectList);
        }
    }

    /**
     * Set on the first onScrolled callback and never reset, so that path calls findVisibleItem
     * only once per holder.
     */
    private boolean isFirstLoad = false;
    private String mPreTrace;
    private String mItemTrace;


    public SpecialLiteralViewHolder(@NonNull View itemView, Activity activity, String preTrace) {
        super(itemView, activity);
        mPreTrace = preTrace;
    }

    private ViewHolderListener mViewHolderListener;

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        recyclerView = itemView.findViewById(R.id.special_literal_recyclerview);
        // Two spans with horizontal orientation: labels fill two rows and the grid scrolls
        // sideways.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new SelectableAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs each time a scroll comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    findVisibleItem();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        // Stored before the data is set, so labels bound by the refresh below can report taps.
        mViewHolderListener = listener;
        BookStoreRenderObject storeRenderObject = (BookStoreRenderObject) renderObject;
        List<Object> objects = storeRenderObject.map.get(storeRenderObject.mapKey);
        // A null list leaves the adapter's previous items in place. Otherwise notifyDataSetChanged
        // rebinds every label with the new data.
        if (objects != null) {
            adapter.setAdapterData(objects);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the scroll listener when scrolling goes idle and on the first onScrolled
     * callback.
     */
    public void findVisibleItem() {
    }
}
