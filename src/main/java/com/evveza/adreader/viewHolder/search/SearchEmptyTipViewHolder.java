package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.adreader.R;

/**
 * Tip above results that match the word only loosely: no book matches it exactly, and what
 * follows is related (with "recommended" wording when a recommend row follows).
 */
public class SearchEmptyTipViewHolder extends BaseViewHolder {
    private TextView tipText;

    public SearchEmptyTipViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        tipText = rootView.findViewById(R.id.search_empty_tip_tv);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        SearchRenderObject renderObject = (SearchRenderObject) object;
        String word = renderObject.associateWord == null ? "" : renderObject.associateWord;
        tipText.setText(rootView.getContext().getString(renderObject.hasRecommend
                ? R.string.search_empty_tip_recommend : R.string.search_empty_tip, word));
    }
}
