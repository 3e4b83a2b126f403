package com.evveza.adreader.ui.main.bookstore.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderWithSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineSmallNoColorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a book store page: a block title (TYPE_HEADER) followed by one card per book
 * (TYPE_BOOK; a rank's first book TYPE_RANK_FIRST), and the page's end (TYPE_BOTTOM_TIP). Each
 * row is a BookStoreRenderObject drawn by the view holder of its type.
 */
public class BookStorePageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 3;
    public static final int TYPE_BOOK = 6;
    public static final int TYPE_RANK_FIRST = 7;
    public static final int TYPE_BOTTOM_TIP = 8;

    private final Activity activity;
    private final BaseViewHolder.ViewHolderListener listener;
    private final List<BookStoreRenderObject> rows = new ArrayList<>();
    private int pageLevel;

    public BookStorePageAdapter(Activity activity, BaseViewHolder.ViewHolderListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setRows(List<BookStoreRenderObject> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void setPageLevel(int pageLevel) {
        this.pageLevel = pageLevel;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderWithSubTitleViewHolder(inflater.inflate(R.layout.book_store_item_header_with_sub_title, parent, false), activity);
        }
        if (viewType == TYPE_RANK_FIRST) {
            return new RankSingleLineSmallNoColorViewHolder(inflater.inflate(R.layout.book_store_item_rank_single_line_small, parent, false), activity);
        }
        if (viewType == TYPE_BOTTOM_TIP) {
            return new BottomImgTipViewHolder(inflater.inflate(R.layout.book_store_item_bottom_img_tip, parent, false), activity);
        }
        return new RankSingleLineBigNoColorViewHolder(inflater.inflate(R.layout.book_store_item_rank_single_line_big, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.pageLevel = pageLevel;
        holder.renderView(rows.get(position), listener);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.viewRecycled();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
