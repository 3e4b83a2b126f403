package com.evveza.adreader.ui.main.bookclassify;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.ArrayList;
import java.util.List;

import ma.my.m9.mr.image.GlideImageLoader;

/**
 * Rows of a classify channel page, in a grid of SPAN columns: the banner (full width), section
 * titles (full width), categories and tags (one column each) and recommended books (full width).
 */
public class BookClassifyPageAdapter extends RecyclerView.Adapter<BookClassifyPageAdapter.RowHolder> {

    public static final int SPAN = 3;

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_CATEGORY = 3;
    private static final int TYPE_TAG = 4;
    private static final int TYPE_BOOK = 5;

    public interface OnRowClickListener {
        void onBannerClick(BookClassifyBean.BannerBean.BannerItemBean banner);

        void onCategoryClick(BookClassifyBean.ClassifyBean category);

        void onTagClick(BookClassifyBean.ModuleBean.ModuleTagBean tag);

        void onBookClick(BookClassifyBean.ListItemBean book);
    }

    private static final class Row {
        final int type;
        final Object data;

        Row(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final OnRowClickListener listener;
    private List<BookClassifyBean.BannerBean.BannerItemBean> banners = new ArrayList<>();
    private int bannerIndex;

    public BookClassifyPageAdapter(OnRowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows from one channel's content; any part may be null.
     */
    public void setContent(BookClassifyBean.SecondClassifyBean secondClassify, List<BookClassifyBean.ModuleBean> modules,
                           BookClassifyBean.BannerBean bannerBean, List<BookClassifyBean.ListItemBean> items) {
        rows.clear();
        banners = bannerBean == null || bannerBean.list == null ? new ArrayList<>() : bannerBean.list;
        bannerIndex = 0;
        if (!banners.isEmpty()) {
            rows.add(new Row(TYPE_BANNER, null));
        }
        if (secondClassify != null && secondClassify.list != null && !secondClassify.list.isEmpty()) {
            if (!TextUtils.isEmpty(secondClassify.title)) {
                rows.add(new Row(TYPE_TITLE, secondClassify.title));
            }
            for (BookClassifyBean.ClassifyBean category : secondClassify.list) {
                rows.add(new Row(TYPE_CATEGORY, category));
            }
        }
        if (modules != null) {
            for (BookClassifyBean.ModuleBean module : modules) {
                if (module.list == null || module.list.isEmpty()) {
                    continue;
                }
                rows.add(new Row(TYPE_TITLE, module.name));
                for (BookClassifyBean.ModuleBean.ModuleTagBean tag : module.list) {
                    rows.add(new Row(TYPE_TAG, tag));
                }
            }
        }
        if (items != null) {
            for (BookClassifyBean.ListItemBean book : items) {
                rows.add(new Row(TYPE_BOOK, book));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the next banner picture; nothing without banners.
     */
    public void nextBanner() {
        if (banners.size() < 2 || rows.isEmpty() || rows.get(0).type != TYPE_BANNER) {
            return;
        }
        bannerIndex = (bannerIndex + 1) % banners.size();
        notifyItemChanged(0);
    }

    public boolean hasBanner() {
        return banners.size() > 1;
    }

    /**
     * Column spans for a GridLayoutManager of SPAN columns.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = rows.get(position).type;
                return type == TYPE_CATEGORY || type == TYPE_TAG ? 1 : SPAN;
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        switch (viewType) {
            case TYPE_BANNER:
                layout = R.layout.item_book_classify_banner;
                break;
            case TYPE_TITLE:
                layout = R.layout.item_book_classify_title;
                break;
            case TYPE_CATEGORY:
                layout = R.layout.item_book_classify_category;
                break;
            case TYPE_TAG:
                layout = R.layout.item_book_classify_tag;
                break;
            default:
                layout = R.layout.item_book_classify_book;
                break;
        }
        return new RowHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Row row = rows.get(position);
        switch (row.type) {
            case TYPE_BANNER: {
                BookClassifyBean.BannerBean.BannerItemBean banner = banners.get(bannerIndex);
                GlideImageLoader.load(holder.image, banner.imageUrl);
                holder.itemView.setOnClickListener(v -> listener.onBannerClick(banner));
                break;
            }
            case TYPE_TITLE:
                holder.name.setText((String) row.data);
                break;
            case TYPE_CATEGORY: {
                BookClassifyBean.ClassifyBean category = (BookClassifyBean.ClassifyBean) row.data;
                holder.name.setText(category.name);
                holder.info.setText(holder.itemView.getContext().getString(R.string.book_classify_book_count, category.bookCount));
                GlideImageLoader.loadRoundedCover(holder.image, category.imageUrl, 4);
                holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
                break;
            }
            case TYPE_TAG: {
                BookClassifyBean.ModuleBean.ModuleTagBean tag = (BookClassifyBean.ModuleBean.ModuleTagBean) row.data;
                holder.name.setText(tag.name);
                holder.itemView.setOnClickListener(v -> listener.onTagClick(tag));
                break;
            }
            default: {
                BookClassifyBean.ListItemBean book = (BookClassifyBean.ListItemBean) row.data;
                holder.name.setText(book.bookName);
                GlideImageLoader.loadRoundedCover(holder.image, book.bookPic, 4);
                holder.itemView.setOnClickListener(v -> listener.onBookClick(book));
                break;
            }
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView info;

        RowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.book_classify_item_image);
            name = view.findViewById(R.id.book_classify_item_name);
            info = view.findViewById(R.id.book_classify_item_info);
        }
    }
}
