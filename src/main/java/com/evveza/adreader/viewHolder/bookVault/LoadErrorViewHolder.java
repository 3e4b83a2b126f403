package com.evveza.adreader.viewHolder.bookVault;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ad.ui.base.BaseViewHolder;

/**
 * Last row of a list whose next page failed to load. A tap tells the listener, which retries.
 */
public class LoadErrorViewHolder extends BaseViewHolder {

    public LoadErrorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(object, "");
            }
        });
    }
}
