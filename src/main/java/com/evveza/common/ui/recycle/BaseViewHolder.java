package com.evveza.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Row holder of YLRecycleAdapter: inflates its layout into the parent's layout params, looks up
 * its views in initView and renders one item in onBindViewHolder.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        initView();
    }

    public BaseViewHolder(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null, false));
        initView();
    }

    public abstract void initView();

    public abstract void onBindViewHolder(T data);

    /**
     * Partial rebind with the payloads of a notifyItemChanged call; a full bind by default.
     */
    public void onBindViewHolder(T data, @NonNull List<Object> payloads) {
        onBindViewHolder(data);
    }

    public int getViewHolderPosition() {
        return getAdapterPosition();
    }
}
