package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The row under the search history that clears it.
 */
public class ClearHistoryViewHolder extends BaseViewHolder {

    private TextView textView;

    public ClearHistoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        textView = rootView.findViewById(R.id.search_history_clear);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        SearchRenderObject renderObject = (SearchRenderObject) object;

        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(renderObject, renderObject.trace);
            }
        });
    }
}
