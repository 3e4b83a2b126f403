/*
 * Sort-order picker overlay: bind adds one SingleOrderView per order item and marks the first item
 * as the default selection. Picking an item stores its title, its value and {bean.key: value} in
 * the public fields, tells the listener, and hides the group. A tap on the background hides it and
 * calls onDismissed. The check marks are redrawn only at bind and by refreshOrderStates, not by a
 * pick.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import java.util.HashMap;

import app.core.common.ui.search.model.HistoryModel;

/**
 * 调整顺序的选择框
 */
public class SearchOrderViewGroup extends FrameLayout {

    public String defaultValue;
    public String selectedValue;
    private String defaultTitle;
    public String selectedTitle;

    /**
     * Holds at most one entry after a pick and is empty until the first one; reset leaves it
     * unchanged.
     */
    public HashMap<String, String> selectedParams = new HashMap<>();

    private OrderStateListener listener;



    private ViewGroup orderContainer;

    public SearchOrderViewGroup(Context context) {
        this(context, null);
    }

    public SearchOrderViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_order_view_group, this);
        orderContainer = findViewById(R.id.order_view_group_layout);
        setOnClickListener((v) -> {
            onGroupClicked(v);
        });
    }

    private void onOrderSelected(HistoryModel.OrderBean.OrderItem item, HistoryModel.OrderBean bean, View view, String fromTag) {
        selectedTitle = item.title;
        selectedParams.clear();
        selectedParams.put(bean.key, item.value);
        selectedValue = item.value;
        if (listener != null) {
            listener.onOrderChanged(item.title);
        }
        setVisibility(GONE);
    }

    private void onGroupClicked(View view) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public void refreshOrderStates() {
        int count = orderContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            SingleOrderView orderView = (SingleOrderView) orderContainer.getChildAt(i);
            orderView.updateChecked(selectedTitle);
        }
    }

    public void bind(HistoryModel.OrderBean orderBean, String trace) {
        // The first item becomes both default and selection, so orderBean.items must be non-empty
        // or get(0) throws IndexOutOfBoundsException.
        defaultTitle = orderBean.items.get(0).title;
        selectedTitle = orderBean.items.get(0).title;

        selectedValue = orderBean.items.get(0).value;
        defaultValue = orderBean.items.get(0).value;
        for (HistoryModel.OrderBean.OrderItem item : orderBean.items) {
            SingleOrderView singleOrderView = new SingleOrderView(getContext());
            singleOrderView.setOrderView(item);
            // Each row is marked at creation by comparing its own title with the first item's
            // title.
            singleOrderView.updateChecked(selectedTitle);
            singleOrderView.track("40-4-6", item.id, trace, new HashMap<>());
            singleOrderView.setOnClickListener((v, s) -> {
                onOrderSelected(item, orderBean, v, s);
            });
            orderContainer.addView(singleOrderView);
        }
    }

    /**
     * Restores the first item's title and value and redraws the marks; selectedParams keeps the
     * last pick.
     */
    public void reset() {
        selectedTitle = defaultTitle;
        refreshOrderStates();
        selectedValue = defaultValue;
    }

    public void setOrderViewStateListener(OrderStateListener listener) {
        this.listener = listener;
    }


    public interface OrderStateListener {
        void onOrderChanged(String orderType);

        void onDismissed();
    }
}
