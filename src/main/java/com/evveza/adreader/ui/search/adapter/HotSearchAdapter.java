package com.evveza.adreader.ui.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.history.model.SearchResponse;

/**
 * The search page's hot words.
 */
public class HotSearchAdapter extends BaseQuickAdapter<SearchResponse.SearchData.HotWord.HotWordItem, BaseViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.item_hot_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResponse.SearchData.HotWord.HotWordItem item) {
        holder.setText(R.id.hot_word_tv, item.getDisplayName());
    }
}
