package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A word of the search history; a tap searches it again.
 */
public class SearchHistoryViewHolder extends BaseViewHolder {

    private TextView textView;

    public SearchHistoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        textView = rootView.findViewById(R.id.search_history_word);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        SearchRenderObject renderObject = (SearchRenderObject) object;
        textView.setText(renderObject.searchName);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(renderObject, renderObject.trace);
            }
        });
    }
}
