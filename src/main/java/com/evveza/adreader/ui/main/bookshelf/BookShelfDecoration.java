/*
 * Sets per-item spacing for the bookshelf RecyclerView. Each item's adapter position is shifted by
 * the header count from the provider. Grid-style holders then get column-based left and right
 * margins in a three-column layout, while list-style holders and section headers get only top
 * spacing. Without a provider, no offsets beyond the superclass's are applied.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import app.config3.JsonUtils;

public class BookShelfDecoration extends RecyclerView.ItemDecoration {
    private final int smallSpacing = JsonUtils.dpToPx(10.0F);

    private final int headerTopSpacing = JsonUtils.dpToPx(20.0F);
    private final int headerTopInset = JsonUtils.dpToPx(12.0F);
    private final int itemSpacing = JsonUtils.dpToPx(15.0F);

    /**
     * Its count is subtracted from each adapter position, so that column numbering starts at 0
     * past the header rows.
     */
    private final HeaderCountProvider headerCountProvider;

    public BookShelfDecoration(HeaderCountProvider listener) {
        this.headerCountProvider = listener;
    }

    public interface HeaderCountProvider {
        int getHeaderCount();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base implementation zeroes outRect, so any side a branch does not set stays at 0.
        super.getItemOffsets(outRect, view, parent, state);
        if (headerCountProvider == null)
            return;
        try {
            BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
            int positionTemp = parent.getChildAdapterPosition(view);
            // Example: with 2 header rows, adapter position 5 becomes position 3, which is column
            // 0, giving 26dp left, 8dp right and no extra top.
            int position = positionTemp - headerCountProvider.getHeaderCount();

            if (holder instanceof BookViewHolder || holder instanceof BookShelfAdViewHolder || holder instanceof AddMoreViewHolder) {
                // three columns: outer columns get a wide outer margin, the middle one equal margins
                if(position%3 == 0){
                    outRect.left = JsonUtils.dpToPx(26.0F);
                    outRect.right = JsonUtils.dpToPx(8.0F);
                    // Only the first row (positions 0, 1 and 2) gets the top gap, which is the
                    // 20dp conversion minus the 12dp one.
                    if (position == 0)
                        outRect.top = headerTopSpacing - headerTopInset;
                } else if (position%3 == 1){
                    outRect.left = JsonUtils.dpToPx(17.0F);
                    outRect.right = JsonUtils.dpToPx(17.0F);
                    if (position == 1)
                        outRect.top = headerTopSpacing - headerTopInset;
                } else if (position%3 == 2){
                    outRect.left = JsonUtils.dpToPx(8.0F);
                    outRect.right = JsonUtils.dpToPx(26.0F);
                    if (position == 2)
                        outRect.top = headerTopSpacing - headerTopInset;
                }

            } else if (holder instanceof BookViewHolderListStyle || holder instanceof BookShelfAdViewHolderListStyle || holder instanceof AddMoreViewHolderListStyle) {
                // Here only position 0 gets the reduced top gap, and no side margins are set.
                if (position == 0)
                    outRect.top = headerTopSpacing - headerTopInset;
            } else if (holder instanceof BookShelfSectionHeader1) {
                // Section headers get the full 20dp top gap, not the reduced one.
                outRect.top = headerTopSpacing;
            }
        } catch (Exception e) {
            // Any exception, such as a ClassCastException when the holder is not a BaseViewHolder,
            // is printed and leaves outRect as the superclass set it.
            e.printStackTrace();
        }
    }
}
