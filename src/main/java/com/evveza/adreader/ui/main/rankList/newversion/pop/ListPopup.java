package com.evveza.adreader.ui.main.rankList.newversion.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;

/**
 * Drop-down list in a popup window, for picking one of a few options (T is the options' type).
 * Tapping outside closes it.
 */
public class ListPopup<T> extends PopupWindow {
    private final ListView listView;

    public ListPopup(Context context) {
        super(context);
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_white)));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Sizes the popup in pixels and sets what a tap on an option does.
     */
    public void setSize(int width, int height, AdapterView.OnItemClickListener listener) {
        setWidth(width);
        setHeight(height);
        listView.setOnItemClickListener(listener);
    }
}
