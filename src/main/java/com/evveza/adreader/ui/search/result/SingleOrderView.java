/*
 * One row of the order picker: a title and a check icon. setOrderView sets the title.
 * updateChecked compares that title with the given one, so a row is highlighted only when the
 * titles match exactly. A matching row gets the theme colour and a visible icon; every other row
 * gets grey text and a hidden icon.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYFrameLayout;

import app.core.common.ui.search.model.HistoryModel;

public class SingleOrderView extends YYFrameLayout {

    private TextView titleView;

    private ImageView checkedIcon;

    public SingleOrderView(@NonNull Context context) {
        this(context, null);
    }

    public SingleOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_single_order_view, this);
        titleView = findViewById(R.id.single_order_view_title);
        checkedIcon = findViewById(R.id.single_order_view_img);
    }

    public void updateChecked(String checkedTitle) {
        // The comparison is case-sensitive and runs on the text currently shown, so setOrderView
        // must run before updateChecked for the match to work.
        if (titleView.getText().equals(checkedTitle)) {
            titleView.setTextColor(getResources().getColor(R.color.color_theme));
            checkedIcon.setVisibility(VISIBLE);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black999));
            checkedIcon.setVisibility(GONE);
        }
    }

    public void setOrderView(HistoryModel.OrderBean.OrderItem item) {
        titleView.setText(item.title);
    }
}
