/*
 * Shows one tab label in a book-store tab strip. The label is highlighted when the supplied
 * position getter matches this holder's position.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.lambda.FunctionGet;
import com.evveza.common.ui.recycle.BaseViewHolder;

import app.reader.core.store.ui.bookstore.bean.TabItem;
import app.config3.AppEnvironment;

public class ItemTabViewHolder extends BaseViewHolder<TabItem> {
    public TextView tvTab;
    public FunctionGet<Integer> functionGet;

    public ItemTabViewHolder(Context context, FunctionGet<Integer> functionGet) {
        super(context, R.layout.item_book_store_item_tab);
        this.functionGet = functionGet;
    }

    @Override
    public void initView() {
        tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        // Large-text mode fixes the label at 14sp, overriding the layout's size.
        if (AppEnvironment.Vendor.isLargeTextMode()){
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
    }

    @Override
    public void onBindViewHolder(TabItem bean) {
        tvTab.setText(bean.title);
        // Without a getter no tab is selected. For example, a getter returning 2 selects only the
        // holder at position 2.
        tvTab.setSelected(functionGet != null && functionGet.get() == getViewHolderPosition());
        // INVISIBLE rather than GONE keeps the tab's space in the strip. The else branch restores
        // visibility when the holder is rebound.
        if (!bean.visible){
            tvTab.setVisibility(View.INVISIBLE);
        }else {
            tvTab.setVisibility(View.VISIBLE);
        }
    }

}
