/*
 * Base RecyclerView holder that keeps the hosting activity, the row's root view and the last
 * object given to renderView, plus an id list for subclasses. Subclasses override instantiateUI to
 * find child views and renderView to bind data, and must call the base versions or these fields
 * stay unset.
 */
package com.evveza.ad.ui.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public Activity activity = null;
    public View rootView = null;
    public Object viewRenderObject;
    public List<Integer> idList = new ArrayList<>();

    public BaseViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        // instantiateUI runs inside the constructor, so an override runs before the subclass's own
        // field initializers and must not rely on them.
        instantiateUI(itemView, activity);
    }

    public void instantiateUI(View view, Activity activity) {
        this.rootView = view;
        this.activity = activity;
    }

    public void renderView(Object object, ViewHolderListener attachedRender) {
        this.viewRenderObject = object;
    }

    /**
     * Called when the row's view is recycled; overrides drop what renderView loaded.
     */
    public void viewRecycled() {
    }

    public interface ViewHolderListener {
        void onClickListener(Object object, String key, Object... paramsArray);

        void onReadBtnClickListener(Object object, String key, Object... paramsArray);

        void onLongClick(Object object, String key, Object... paramsArray);
    }
}
