/*
 * Rebuilds a header of filter rows inside a recycled cell. renderView clears the header layout,
 * then adds one FiltrationHorizontalScrollView per condition bean in the render object's list,
 * bound to that bean and its chosen key. Beans whose list is null get no row.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionDataBean;
import com.evveza.adreader.view.FiltrationHorizontalScrollView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import app.view.monitor.ViewRemoveMonitor;

public class BookVaultConditionHeaderViewHolder extends BaseViewHolder {
	
	private LinearLayout mHeaderView;
	
	public BookVaultConditionHeaderViewHolder(@NonNull View itemView, Activity activity) {
		super(itemView, activity);
	}

	@Override
	public void instantiateUI(View view, Activity activity) {
		super.instantiateUI(view, activity);
		mHeaderView = view.findViewById(R.id.filtration_type_header_layout);
	}
	
	@Override
	public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
		super.renderView(data, listener);
		BookVaultConditionRenderObject renderObject = (BookVaultConditionRenderObject) data;
		// Reports the coming removeAllViews to ViewRemoveMonitor, with a string naming this call
		// site, just before the removal runs.
		ViewRemoveMonitor.onRemoveAllViews(mHeaderView,
				"com.evveza.adreader.viewHolder.bookVault.BookVaultConditionHeaderViewHolder#renderView(Ljava/lang/Object;Lcom/evveza/adreader/viewHolder/base/BaseViewHolder$ViewHolderListener;)V:36 -> android.widget.LinearLayout#removeAllViews()V");
		mHeaderView.removeAllViews();
		// The list is cast through a raw List, so an element of another type fails only when the
		// loop assigns it, with a ClassCastException.
		for (final BookVaultConditionDataBean conditionDataBean : (List<BookVaultConditionDataBean>) (List) renderObject.list) {
			if (conditionDataBean.getList() == null) {
				continue;
			}
			FiltrationHorizontalScrollView horizontalScrollView = new FiltrationHorizontalScrollView(activity);
			// The selection callback has an empty body, so choosing an item in a row triggers
			// nothing from this holder.
			horizontalScrollView.bindData(conditionDataBean, conditionDataBean.getChoseKey(), (uiItemKey, itemBean, position, offset, itemWidth) -> {

			});
			mHeaderView.addView(horizontalScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void viewRecycled() {
		super.viewRecycled();
	}
}
