package com.evveza.adreader.ui.main.rankList.newversion.redio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.common.util.Util;

/**
 * A row of radio-like text tabs; exactly one is selected. Selecting one by tap tells the listener
 * its text and value; setSelectedIndex selects without telling it only while no listener is set.
 */
public class TabControlView extends LinearLayout {

    public interface OnItemSelectListener {
        void onItemSelect(String text, String value);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#FF4B4B");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private String[] texts = new String[0];
    private String[] values = new String[0];
    private int selectedIndex = -1;
    private OnItemSelectListener listener;

    public TabControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] texts, String[] values) {
        this.texts = texts == null ? new String[0] : texts;
        this.values = values == null ? this.texts : values;
        selectedIndex = -1;
        removeAllViews();
        int padding = Util.Size.dp2px(10);
        for (int i = 0; i < this.texts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(this.texts[i]);
            tab.setTextSize(13);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> select(index, true));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (this.texts.length > 0) {
            select(0, false);
        }
    }

    public void setSelectedIndex(int index) {
        select(index, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= texts.length || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }
        if (notify && listener != null) {
            listener.onItemSelect(texts[index], index < values.length ? values[index] : texts[index]);
        }
    }
}
