package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.util.Util;

import app.reader.base.chapterlist.listener.ItemListener;

/**
 * A list of one section of items followed by a tips row and a footer row. The tips row shows
 * getHeaderText() while showTips is on (a load state such as "no more" or a load error); after a
 * load error (isError) a tap on it asks the item listener to load again. The footer row shows
 * getFooterText() when that is not null. Positions below getSectionItemCount(0) are the items,
 * so subclasses index their data by adapter position.
 */
public abstract class SimpleHeaderFootAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TIPS = 2;
    private static final int TYPE_FOOTER = 5;

    @LayoutRes
    private final int headLayout;
    @IdRes
    private final int headTVId;
    private boolean useHeadLayout;

    public ItemListener itemListener;
    public boolean showTips = false;
    public boolean isError = false;
    public boolean loading = false;

    /**
     * headLayout holds the tips text in its view headTVId; it is used after initHeaderFoot(true).
     */
    public SimpleHeaderFootAdapter(@LayoutRes int headLayout, @IdRes int headTVId) {
        this.headLayout = headLayout;
        this.headTVId = headTVId;
    }

    /**
     * Whether the tips row is drawn from headLayout (true) or as plain centred text (false).
     */
    public void initHeaderFoot(boolean useHeadLayout) {
        this.useHeadLayout = useHeadLayout && headLayout != 0;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    /**
     * While loading, taps on the load-error row are ignored.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract String getHeaderText();

    public abstract String getFooterText();

    public abstract int getSectionItemCount(int section);

    /**
     * Whether section draws a header of its own above its items; this adapter draws none.
     */
    public abstract boolean hasSectionHeader(int section);

    /**
     * Whether the item at position draws a header row of its own; this adapter draws none.
     */
    public abstract boolean hasItemHeader(int position);

    /**
     * Whether the item at position draws a footer row of its own; this adapter draws none.
     */
    public abstract boolean hasItemFooter(int position);

    public abstract void onBindItemViewHolder(VH holder, int section, int position);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    private boolean tipsShown() {
        return showTips && getHeaderText() != null;
    }

    @Override
    public int getItemCount() {
        return getSectionItemCount(0) + (tipsShown() ? 1 : 0) + (getFooterText() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int items = getSectionItemCount(0);
        if (position < items) {
            return TYPE_ITEM;
        }
        if (position == items && tipsShown()) {
            return TYPE_TIPS;
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIPS || viewType == TYPE_FOOTER) {
            View view;
            TextView text;
            if (viewType == TYPE_TIPS && useHeadLayout) {
                view = LayoutInflater.from(parent.getContext()).inflate(headLayout, parent, false);
                text = view.findViewById(headTVId);
            } else {
                text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                int padding = Util.Size.dp2px(16);
                text.setPadding(padding, padding, padding, padding);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = text;
            }
            if (viewType == TYPE_TIPS) {
                view.setOnClickListener(v -> onTipsClick());
            }
            return new TextRowHolder(view, text, viewType == TYPE_TIPS);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextRowHolder) {
            TextRowHolder row = (TextRowHolder) holder;
            row.text.setText(row.tips ? getHeaderText() : getFooterText());
            return;
        }
        onBindItemViewHolder((VH) holder, 0, position);
    }

    private void onTipsClick() {
        if (isError && !loading && itemListener != null) {
            itemListener.onLoadFinished();
        }
    }

    private static final class TextRowHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final boolean tips;

        TextRowHolder(View view, TextView text, boolean tips) {
            super(view);
            this.text = text;
            this.tips = tips;
        }
    }
}
