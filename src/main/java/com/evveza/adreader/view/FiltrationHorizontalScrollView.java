package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.bean.bookVault.BookVaultConditionDataBean;

import java.util.List;

/**
 * One scrolling row of filter choices: the chosen one marked; a tap chooses another and tells
 * the listener (the row's key, the choice, its place, its left edge and width).
 */
public class FiltrationHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(String uiItemKey, BookVaultConditionDataBean.ItemBean itemBean, int position, int offset, int itemWidth);
    }

    private final LinearLayout row;
    private String chosenValue;

    public FiltrationHorizontalScrollView(Context context) {
        this(context, null);
    }

    public FiltrationHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void bindData(BookVaultConditionDataBean data, String choseKey, OnItemSelectedListener listener) {
        row.removeAllViews();
        chosenValue = choseKey;
        List<BookVaultConditionDataBean.ItemBean> items = data == null ? null : data.getList();
        if (items == null) {
            return;
        }
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            BookVaultConditionDataBean.ItemBean item = items.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.getName());
            view.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            view.setOnClickListener((View v) -> {
                chosenValue = item.getValue();
                mark();
                if (listener != null) {
                    listener.onItemSelected(data.getKey(), item, position, v.getLeft(), v.getWidth());
                }
            });
            view.setTag(item.getValue());
            row.addView(view);
        }
        mark();
    }

    private void mark() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView view = (TextView) row.getChildAt(i);
            boolean chosen = chosenValue != null && chosenValue.equals(view.getTag());
            view.setTextColor(chosen ? Color.parseColor("#EB5050") : Color.parseColor("#666666"));
        }
    }
}
