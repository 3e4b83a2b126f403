package com.evveza.adreader.ui.main.bookshelf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the bookshelf: the shelf books, the shelf ad and the add-more cell (grid cells or list
 * rows, by style), then the recommendation section (header, books as list rows, end row).
 */
public class BookShelfAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int LIST_STYLE = 100;

    public interface Listener {
        void onBookClick(BookShelfRenderObject object, int position);

        boolean onBookLongClick(BookShelfRenderObject object, int position);

        void onAddMoreClick();

        void onSectionJumpClick(BookShelfRenderObject object);
    }

    private final List<BookShelfRenderObject> rows = new ArrayList<>();
    private final Listener listener;
    private ViewGroup adContainer;
    private boolean listStyle;
    private boolean editMode;

    public BookShelfAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setRows(List<BookShelfRenderObject> rows, ViewGroup adContainer, boolean listStyle, boolean editMode) {
        this.rows.clear();
        this.rows.addAll(rows);
        this.adContainer = adContainer;
        this.listStyle = listStyle;
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public BookShelfRenderObject getRow(int position) {
        return rows.get(position);
    }

    /**
     * Grid cells take one of the three columns; every other row spans the width.
     */
    public boolean isGridCell(int position) {
        int type = getItemViewType(position);
        return type == BookShelfRenderObject.TYPE_SHELF_BOOK || type == BookShelfRenderObject.TYPE_AD
                || type == BookShelfRenderObject.TYPE_ADD_MORE;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = rows.get(position).renderType;
        boolean shelfRow = type == BookShelfRenderObject.TYPE_SHELF_BOOK || type == BookShelfRenderObject.TYPE_AD
                || type == BookShelfRenderObject.TYPE_ADD_MORE;
        return shelfRow && listStyle ? LIST_STYLE + type : type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BookShelfRenderObject.TYPE_SHELF_BOOK:
                return new BookViewHolder(inflater.inflate(BookViewHolder.LAYOUT, parent, false));
            case LIST_STYLE + BookShelfRenderObject.TYPE_SHELF_BOOK:
            case BookShelfRenderObject.TYPE_SECTION_BOOK:
                return new BookViewHolderListStyle(inflater.inflate(BookViewHolderListStyle.LAYOUT, parent, false));
            case BookShelfRenderObject.TYPE_AD:
                return new BookShelfAdViewHolder(inflater.inflate(BookShelfAdViewHolder.LAYOUT, parent, false));
            case LIST_STYLE + BookShelfRenderObject.TYPE_AD:
                return new BookShelfAdViewHolderListStyle(inflater.inflate(BookShelfAdViewHolderListStyle.LAYOUT, parent, false));
            case BookShelfRenderObject.TYPE_ADD_MORE:
                return new AddMoreViewHolder(inflater.inflate(AddMoreViewHolder.LAYOUT, parent, false));
            case LIST_STYLE + BookShelfRenderObject.TYPE_ADD_MORE:
                return new AddMoreViewHolderListStyle(inflater.inflate(AddMoreViewHolderListStyle.LAYOUT, parent, false));
            case BookShelfRenderObject.TYPE_SECTION_HEADER:
                return new BookShelfSectionHeader1(inflater.inflate(BookShelfSectionHeader1.LAYOUT, parent, false));
            default:
                return new BaseViewHolder(inflater.inflate(R.layout.book_shelf_item_section_end, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BookShelfRenderObject object = rows.get(position);
        View itemView = holder.itemView;
        itemView.setOnClickListener(null);
        itemView.setOnLongClickListener(null);
        if (holder instanceof BookViewHolder) {
            ((BookViewHolder) holder).render(object, editMode);
        } else if (holder instanceof BookViewHolderListStyle) {
            ((BookViewHolderListStyle) holder).render(object, editMode);
        } else if (holder instanceof BookShelfAdViewHolder) {
            ((BookShelfAdViewHolder) holder).render(adContainer);
        } else if (holder instanceof BookShelfAdViewHolderListStyle) {
            ((BookShelfAdViewHolderListStyle) holder).render(adContainer);
        } else if (holder instanceof BookShelfSectionHeader1) {
            BookShelfSectionHeader1 header = (BookShelfSectionHeader1) holder;
            header.render(object);
            header.jump.setOnClickListener(v -> listener.onSectionJumpClick(object));
        } else if (holder instanceof AddMoreViewHolder || holder instanceof AddMoreViewHolderListStyle) {
            itemView.setOnClickListener(v -> listener.onAddMoreClick());
        } else {
            ((TextView) itemView).setText(R.string.book_shelf_section_end);
        }
        if (object.renderType == BookShelfRenderObject.TYPE_SHELF_BOOK
                || object.renderType == BookShelfRenderObject.TYPE_SECTION_BOOK) {
            itemView.setOnClickListener(v -> listener.onBookClick(object, holder.getBindingAdapterPosition()));
            itemView.setOnLongClickListener(v -> listener.onBookLongClick(object, holder.getBindingAdapterPosition()));
        }
    }
}
