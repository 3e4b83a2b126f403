package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ad.ui.base.BaseViewHolder;

/**
 * Last row of a list that has reached its end; its layout holds the "no more" text.
 */
public class BottomTipsViewHolder extends BaseViewHolder {

    public BottomTipsViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
