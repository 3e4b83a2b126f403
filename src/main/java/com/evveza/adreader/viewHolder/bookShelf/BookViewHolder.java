package com.evveza.adreader.viewHolder.bookShelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.common.glide.YYImageUtil;

/**
 * A shelf book in the three-column grid: cover and name, with a selection mark in edit mode.
 */
public class BookViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_book;

    public final ImageView cover;
    public final TextView name;
    public final ImageView selectMark;

    public BookViewHolder(@NonNull View view) {
        super(view);
        cover = view.findViewById(R.id.book_shelf_book_cover);
        name = view.findViewById(R.id.book_shelf_book_name);
        selectMark = view.findViewById(R.id.book_shelf_book_select);
    }

    public void render(BookShelfRenderObject object, boolean editMode) {
        name.setText(object.bookBean.name);
        YYImageUtil.loadImage(cover.getContext(), object.bookBean.cover, cover);
        selectMark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectMark.setSelected(object.selected);
    }
}
