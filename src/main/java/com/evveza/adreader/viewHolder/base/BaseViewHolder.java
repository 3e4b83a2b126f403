package com.evveza.adreader.viewHolder.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Base of the book store's list rows. The row finds its views in instantiateUI (called from the
 * constructor), draws its render object in renderView and lets go of it in viewRecycled. idList
 * holds the ids of the books the row shows, for exposure reports, with whether each is a listen
 * book; pageLevel is how deep the store page is.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public Activity activity;
    public View rootView;
    public Object viewRenderObject;
    public int pageLevel;
    public final HashMap<Integer, Boolean> idList = new HashMap<>();

    public BaseViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        instantiateUI(itemView, activity);
    }

    public void instantiateUI(View view, Activity activity) {
        this.rootView = view;
        this.activity = activity;
    }

    public void renderView(Object object, ViewHolderListener listener) {
        this.viewRenderObject = object;
    }

    /**
     * The row left the screen and may be bound to other data next.
     */
    public void viewRecycled() {
        viewRenderObject = null;
    }

    /**
     * Rows are drawn on the page's white card background.
     */
    public void changeViewHolderBackground() {
        if (rootView != null) {
            rootView.setBackgroundColor(Color.WHITE);
        }
    }

    public interface ViewHolderListener {
        void onClickListener(Object object, String key, Object... paramsArray);

        void onReadBtnClickListener(Object object, String key, Object... paramsArray);

        void onLongClick(Object object, String key, Object... paramsArray);
    }
}
