package com.evveza.adreader.ui.main.bookstore.page.assemble;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.core.base.ui.common.bookstore.page.assemble.AssembleItem;

/**
 * The entries of an assemble block, one row each, with load-more at the end.
 */
public class AssembleAdapter extends BaseQuickAdapter<AssembleItem, BaseViewHolder> implements LoadMoreModule {

    public AssembleAdapter() {
        super(R.layout.item_assemble);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AssembleItem item) {
        holder.setText(R.id.assemble_item_name, item.name);
    }
}
