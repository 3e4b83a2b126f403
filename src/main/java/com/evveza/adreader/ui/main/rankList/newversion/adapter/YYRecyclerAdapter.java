/*
 * A generic RecyclerView adapter that keeps its rows in a public ArrayList and tracks one selected
 * index, leaving layout and binding to subclasses through createItemHolder and bindItem.
 * Single-item mutators (addItemAt, removeItemAt, setItemAt) send fine-grained notifications, and
 * the insert and remove ones shift selectedPosition so it keeps pointing at the same element. Bulk
 * mutators notify a full data-set change, except resetItems and setData, which send none. Click
 * and long-click listeners must be set before holders are created, because onCreateViewHolder
 * wires them only then, and they look up the item by the holder's layout position at click time.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 增删查改 支持
 */
public abstract class YYRecyclerAdapter<T, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {

    /**
     * Public and mutable, but direct edits send no notification and do not adjust
     * selectedPosition.
     */
    public final List<T> items = new ArrayList<>();
    /**
     * -1 means nothing is selected; getSelectedItem then returns null through getItem.
     */
    public int selectedPosition = -1;

    private RecyclerViewHolder.OnItemClickListener<T> itemClickListener;
    private RecyclerViewHolder.OnItemLongClickListener<T> itemLongClickListener;

    public YYRecyclerAdapter() {
    }

    public YYRecyclerAdapter(Collection<T> collection) {
        if (collection != null) {
            this.items.addAll(collection);
        }
    }

    public YYRecyclerAdapter(T[] array) {
        // A null or empty array leaves the list empty; addAll copies the elements into the
        // adapter's own list.
        if (array != null && array.length > 0) {
            this.items.addAll(Arrays.asList(array));
        }
    }

    private boolean isValidPosition(int pos) {
        // Valid positions are 0 to size-1; -1 or size fail.
        return pos >= 0 && pos < this.items.size();
    }

    public void clear() {
        // Skipped when already empty, so no refresh is sent. The selection is reset because its
        // index no longer exists.
        if (!isEmpty()) {
            items.clear();
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public YYRecyclerAdapter addItemAt(int position, T entry) {
        // position == size appends. Out-of-range positions are ignored silently. Inserting at or
        // before the selection shifts it: selection 3, insert at 1, selection becomes 4.
        if (position >= 0 && position <= getItemCount()) {
            items.add(position, entry);
            if (selectedPosition >= 0 && position <= selectedPosition) {
                selectedPosition++;
            }
            notifyItemInserted(position);
        }
        return this;
    }

    public YYRecyclerAdapter addItem(T entry) {
        // Appending after every existing row cannot move the selection, so it is left alone.
        items.add(entry);
        notifyItemInserted(items.size() - 1);
        return this;
    }

    public YYRecyclerAdapter removeItemAt(int position) {
        if (isValidPosition(position)) {
            items.remove(position);
            // Removing the selected row clears the selection; removing an earlier row shifts it
            // down (selection 4, remove 2, selection 3); removing a later row leaves it unchanged.
            if (position == selectedPosition) {
                selectedPosition = -1;
            } else if (selectedPosition >= 0 && position < selectedPosition) {
                selectedPosition--;
            }
            notifyItemRemoved(position);
        }
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public abstract void bindItem(@NonNull V vh, int pos, T item);

    @NonNull
    public abstract V createItemHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener fields are read now, so setting a listener later does not reach holders
        // that already exist.
        final V h = createItemHolder(parent, viewType);

        if (itemClickListener != null) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects where the row is now;
                    // getItem gives null if that position is out of range, such as -1.
                    itemClickListener.onItemClick(h.itemView,
                            getItem(h.getLayoutPosition()), h.getLayoutPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(h.itemView,
                            getItem(h.getLayoutPosition()), h.getLayoutPosition());
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }

        return h;
    }

    public View inflateItemView(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    //region 追加
    public YYRecyclerAdapter appendItemAndRefresh(T item) {
        // Null items are skipped, and the whole list is refreshed rather than one inserted row.
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter addAllItems(Collection<T> collection) {
        // An empty collection still triggers a refresh; only null skips it.
        if (collection != null) {
            this.items.addAll(collection);
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter addAllItemsArray(T[] array) {
        if (array != null && array.length > 0) {
            this.items.addAll(Arrays.asList(array));
            notifyDataSetChanged();
        }
        return this;
    }
    //endregion

    //region 修改替换
    public YYRecyclerAdapter setItemAt(int position, T item) {
        // Out-of-range positions are ignored; the selection is unchanged because the row count
        // stays the same.
        if (isValidPosition(position)) {
            this.items.set(position, item);
            notifyItemChanged(position);
        }
        return this;
    }

    public YYRecyclerAdapter replaceAllItems(Collection<T> collection) {
        // Null leaves the list untouched, but an empty collection clears it, unlike
        // replaceAllItemsArray, which ignores empty arrays.
        if (collection != null) {
            this.items.clear();
            this.items.addAll(collection);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter replaceAllItemsArray(T[] array) {
        if (array != null && array.length > 0) {
            this.items.clear();
            this.items.addAll(Arrays.asList(array));
            selectedPosition = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter resetItems(Collection<T> collection) {
        // Sends no notification and keeps selectedPosition, which may now lie past the end;
        // getSelectedItem then returns null.
        if (collection != null) {
            this.items.clear();
            this.items.addAll(collection);
        }
        return this;
    }
    //endregion

    public void setData(List<T> data) {
        // Null or empty data is ignored, so this cannot clear the list, and no notification is
        // sent.
        if (data != null && data.size() > 0) {
            this.items.clear();
            selectedPosition = -1;
            this.items.addAll(data);
        }
    }


    public YYRecyclerAdapter setItemClickListener(RecyclerViewHolder.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public YYRecyclerAdapter setItemLongClickListener(RecyclerViewHolder.OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }

    public YYRecyclerAdapter setSelectedPosition(int pos) {
        // Not range-checked: an out-of-range value makes getSelectedItem return null. The full
        // refresh rebinds both the old and the new selected rows.
        this.selectedPosition = pos;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull V vh, int position) {
        // No range check: RecyclerView binds only positions below getItemCount, which is
        // items.size().
        T item = this.items.get(position);
        bindItem(vh, position, item);
    }
}
