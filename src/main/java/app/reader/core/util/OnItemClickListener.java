package app.reader.core.util;


/**
 * Click on one item of a list, with its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
