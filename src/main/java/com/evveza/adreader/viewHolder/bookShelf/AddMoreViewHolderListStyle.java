package com.evveza.adreader.viewHolder.bookShelf;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

/**
 * The "add books" row closing the shelf in list style; it leads to the book store.
 */
public class AddMoreViewHolderListStyle extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_add_more_list;

    public AddMoreViewHolderListStyle(@NonNull View view) {
        super(view);
    }
}
