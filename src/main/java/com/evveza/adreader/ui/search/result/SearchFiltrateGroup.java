/*
 * Filter panel that stacks one FiltrateChoiceView per FilterBean under choiceContainer, with reset
 * and confirm buttons. Reset clears every section. Confirm hides the panel and calls
 * OnConfirmListener.onConfirm, after which the caller can read getChoiceMap for the merged choices
 * of all sections.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.ui.search.model.HistoryModel;

/**
 * 筛选区域的框
 */
public class SearchFiltrateGroup extends RelativeLayout {

    private ViewGroup choiceContainer;

    private OnConfirmListener listener;

    /**
     * Only the two-argument constructor inflates the layout and finds choiceContainer and the
     * buttons that the methods below use.
     */
    public SearchFiltrateGroup(Context context) {
        super(context);
    }

    public SearchFiltrateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_view_group, this);
        setOnClickListener((v) ->{
            //屏蔽点击穿透
        });
        choiceContainer = findViewById(R.id.filtrate_view_group);

        YYBiTextView resetText = findViewById(R.id.filtrate_view_group_reset);
        // Both buttons are tracked with item id 0 and an empty trace.
        resetText.track("40-4-9", 0, "", new HashMap<>());
        resetText.setOnClickListener(this::onResetClicked);

        YYBiTextView sureText = findViewById(R.id.filtrate_view_group_sure);
        sureText.track("40-4-10", 0, "", new HashMap<>());
        sureText.setOnClickListener(this::onSureClicked);
    }

    private void onResetClicked(View view, String fromTag) {
        resetAll();
    }

    private void onSureClicked(View view, String fromTag) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Merges each section's map into one. A later section with the same key overwrites an earlier
     * one, and sections with nothing checked add no key.
     */
    public HashMap<String, String> getChoiceMap() {
        HashMap<String, String> totalMap = new HashMap<>();
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            FiltrateChoiceView childView = (FiltrateChoiceView) choiceContainer.getChildAt(i);
            HashMap<String, String> map = childView.getChoiceMap();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                totalMap.put(entry.getKey(), entry.getValue());
            }
        }
        return totalMap;
    }


    /**
     * Appends sections without removing existing children, so each call adds another full set.
     */
    public void bindFiltrates(List<HistoryModel.FilterBean> filters, String trace) {
        for (HistoryModel.FilterBean filterBean : filters) {
            FiltrateChoiceView choiceView = new FiltrateChoiceView(getContext());
            choiceView.bind(filterBean, trace);
            choiceContainer.addView(choiceView);
        }
    }

    public void resetAll() {
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            FiltrateChoiceView childView = (FiltrateChoiceView) choiceContainer.getChildAt(i);
            childView.resetChoices();
        }
    }

    public void setFiltrateListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
