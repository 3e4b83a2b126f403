package com.evveza.common.ui.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list. Rows come from the item creator; a click on a
 * row reaches the click listener with its position and item, and binding one of the last rows
 * asks the preload listener for the next page while it has more.
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    /** Rows from the end at which the next page is requested. */
    private static final int PRELOAD_OFFSET = 3;

    private List<T> dataList = new ArrayList<>();
    private ItemCreator<T> itemCreator;
    private OnItemClickListener<T> clickListener;
    private OnPreLoadListener preLoadListener;

    public interface ItemCreator<T> {
        BaseViewHolder<T> create(Context context, ViewGroup parent, int viewType);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public YLRecycleAdapter<T> itemCreator(ItemCreator<T> creator) {
        this.itemCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> preLoadListener(OnPreLoadListener listener) {
        this.preLoadListener = listener;
        return this;
    }

    /**
     * Keeps the list itself, so the owner refills it and calls notifyDataSetChange.
     */
    public YLRecycleAdapter<T> setDataList(List<T> list) {
        this.dataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
        return this;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return itemCreator.create(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bind(holder, position);
        holder.onBindViewHolder(dataList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        bind(holder, position);
        holder.onBindViewHolder(dataList.get(position), payloads);
    }

    private void bind(BaseViewHolder<T> holder, int position) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < dataList.size()) {
                    clickListener.onItemClick(v, pos, dataList.get(pos));
                }
            });
        }
        if (preLoadListener != null && position >= getItemCount() - PRELOAD_OFFSET && preLoadListener.hasMore()) {
            preLoadListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
