/*
 * Base for the book list adapters with a tag row: every section has a header that binds the tags
 * from getTags, and sections have no footers. Around the sections sits one top header showing
 * getTips and one footer showing getErrorTips together with loadError. Tapping the footer calls
 * tagListener.onLoadMoreClick only when loadError is true and the tap is not a fast repeat.
 * Subclasses supply the items, the tags, both texts and the tagMap. The section header layout
 * comes from the constructor, while the top header and footer layouts are fixed.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.SectionedRecyclerview.FooterViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.HeaderViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedRecyclerViewAdapter;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

import app.reader.module.channel.tag.BookTagListeners;
import app.reader.module.channel.tag.holder.TagItemViewHolder;

public abstract class TagFootSectionedAdapter<VH extends RecyclerView.ViewHolder> extends SectionedRecyclerViewAdapter<TagItemViewHolder, VH, RecyclerView.ViewHolder, HeaderViewHolder, FooterViewHolder> {

    /**
     * Receives tag row events and footer load-more requests here; subclasses also send book shows
     * and clicks to it. When null, the footer tap does nothing.
     */
    public BookTagListeners.TagAdapterListener tagListener;
    @LayoutRes
    private int headLayoutRes;
    /**
     * Passed to every tag row binding; subclasses assign it.
     */
    public HashMap<String, String> tagMap;

    public TagFootSectionedAdapter(@LayoutRes int headLayoutRes,
                                   BookTagListeners.TagAdapterListener tagListener) {
        this.headLayoutRes = headLayoutRes;
        this.tagListener = tagListener;
    }

    public abstract List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section);

    public abstract String getErrorTips();

    public abstract String getTips();

    /**
     * No per-section footer is used; the list's single footer is built and bound by the
     * FooterViewHolder methods below.
     */
    @Override
    public boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    public boolean hasHeaderInSection(int section) {
        return true;
    }

    @Override
    public void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder holder) {
        // getErrorTips returns null while the footer is hidden, and loadError is passed along with
        // it.
        holder.setFooterTips(getErrorTips(), loadError);
    }

    /**
     * A tap counts only when it is not a fast repeat for this view id and loadError is true, so a
     * message-only footer ignores taps.
     */
    private void onFooterClick(View v) {
        if (!ClickUtil.isFastDoubleClick(v.getId())) {
            if (this.loadError) {
                if (tagListener != null) {
                    tagListener.onLoadMoreClick();
                }
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder) {
        holder.setHeaderTips(getTips());
    }

    @Override
    public void onBindSectionHeaderViewHolder(TagItemViewHolder holder, int section) {
        // The section header is the tag row, bound with the tags, listener, map and tips text.
        holder.bindTags(getTags(section), tagListener, tagMap, getTips());
    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false);
        FooterViewHolder footerViewHolder = new FooterViewHolder(view, R.id.item_vh_text);
        // The click handler is attached once per footer holder, and onFooterClick rereads
        // loadError on each tap.
        footerViewHolder.itemView.setOnClickListener(v -> onFooterClick(v));
        return footerViewHolder;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The top header layout is fixed, unlike the section header, which uses headLayoutRes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_recycler_head_tips, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view, R.id.headTV);
        return viewHolder;
    }

    @LayoutRes
    public int getHeadLayout() {
        return headLayoutRes;
    }

    @Override
    public TagItemViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout passed to the constructor, so that layout must provide the views
        // TagItemViewHolder uses.
        View view = LayoutInflater.from(parent.getContext()).inflate(getHeadLayout(), parent, false);
        TagItemViewHolder viewHolder = new TagItemViewHolder(view);
        return viewHolder;
    }

}
