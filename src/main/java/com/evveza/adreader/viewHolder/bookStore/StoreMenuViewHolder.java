/*
 * Binds one entry of the store menu strip, an icon and a name, and sizes each entry from the entry
 * count supplied by functionGet. Width is set once after construction, while margins are set on
 * every bind, so that fewer than four entries fill the screen width exactly.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.common.lambda.FunctionGet;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;

import app.reader.core.store.ui.bookstore.bean.StoreMenuItem;
import ma.my.m9.mr.image.GlideImageLoader;

public class StoreMenuViewHolder extends BaseViewHolder<StoreMenuItem> {
    public ImageView ivIcon;
    public TextView tvName;
    /**
     * Supplies the number of menu entries; it is read on each sizing and bind, so it gives the
     * count at that moment.
     */
    public FunctionGet<Integer> functionGet;

    public StoreMenuViewHolder(Context context, ViewGroup parent, FunctionGet<Integer> functionGet) {
        super(context, parent, R.layout.item_store_menu);
        this.functionGet = functionGet;
    }

    @Override
    public void initView() {
        tvName = itemView.findViewById(R.id.tv_name);
        ivIcon = itemView.findViewById(R.id.iv_image);

        // four or more items get a fixed width; fewer items share the screen width
        itemView.post(() -> {
            if (functionGet == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (functionGet.get() >= 4) {
                layoutParams.width = Util.Size.dp2px(96.0F);
            } else {
                layoutParams.width = (Util.Size.getScreenWidth() - Util.Size.dp2px(24.0F) - (Util.Size.dp2px(10.0F) * (functionGet.get() - 1))) / functionGet.get();
            }
            itemView.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void onBindViewHolder(StoreMenuItem bean) {
        if (functionGet.get() < 4) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the last entry drops its end margin, so three entries leave two 10 dp gaps,
            // matching the (count - 1) gaps subtracted in the width.
            if (getViewHolderPosition() == (functionGet.get() - 1)) {
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.setMarginEnd(Util.Size.dp2px(10.0F));
            }
        }

        GlideImageLoader.loadCrossFadeDefault(ivIcon.getContext(), bean.imageUrl, ivIcon);
        tvName.setText(bean.name);
    }
}
