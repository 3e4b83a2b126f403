package com.evveza.adreader.viewHolder.bookShelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.common.glide.YYImageUtil;

/**
 * A book as a list row: cover, name, author and intro. Shelf books in list style and the
 * recommended books use it; only shelf books show the selection mark in edit mode.
 */
public class BookViewHolderListStyle extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_book_list;

    public final ImageView cover;
    public final TextView name;
    public final TextView author;
    public final TextView intro;
    public final ImageView selectMark;

    public BookViewHolderListStyle(@NonNull View view) {
        super(view);
        cover = view.findViewById(R.id.book_shelf_book_cover);
        name = view.findViewById(R.id.book_shelf_book_name);
        author = view.findViewById(R.id.book_shelf_book_author);
        intro = view.findViewById(R.id.book_shelf_book_intro);
        selectMark = view.findViewById(R.id.book_shelf_book_select);
    }

    public void render(BookShelfRenderObject object, boolean editMode) {
        name.setText(object.bookBean.name);
        author.setText(object.bookBean.author);
        intro.setText(object.bookBean.info);
        YYImageUtil.loadImage(cover.getContext(), object.bookBean.cover, cover);
        boolean selectable = editMode && object.renderType == BookShelfRenderObject.TYPE_SHELF_BOOK;
        selectMark.setVisibility(selectable ? View.VISIBLE : View.GONE);
        selectMark.setSelected(object.selected);
    }
}
