package com.evveza.adreader.viewHolder.bookShelf;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

/**
 * The shelf ad as a row of the shelf list (site 43, AdBookShelfListStyle). The ad is loaded into a container
 * the shelf keeps, which this row takes in, so a recycled or rebuilt row shows the same ad.
 */
public class BookShelfAdViewHolderListStyle extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_ad_list;

    public final ViewGroup frame;

    public BookShelfAdViewHolderListStyle(@NonNull View view) {
        super(view);
        frame = view.findViewById(R.id.book_shelf_ad_frame);
    }

    public void render(ViewGroup adContainer) {
        if (adContainer.getParent() == frame) {
            return;
        }
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        frame.removeAllViews();
        frame.addView(adContainer);
    }
}
