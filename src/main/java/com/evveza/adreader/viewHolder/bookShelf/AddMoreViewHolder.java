package com.evveza.adreader.viewHolder.bookShelf;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

/**
 * The "add books" cell closing the shelf grid; it leads to the book store.
 */
public class AddMoreViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_add_more;

    public AddMoreViewHolder(@NonNull View view) {
        super(view);
    }
}
