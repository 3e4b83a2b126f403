/*
 * Binds one earnings history row: name, time and a signed amount. The amount is shown as a plain
 * number for TYPE_COIN, or through Util.Str.getCashNum with a "元" suffix otherwise, and it is
 * colored by sign.
 */
package com.evveza.adreader.ui.earnings;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;

import java.util.List;

import com.reader.core.module.earnings.EarningsItem;

public class EarningsViewHolder extends BaseViewHolder<EarningsItem> {
    public TextView nameView;
    public TextView timeView;
    public TextView numberView;
    public Context appContext;

    public int fromType = 0;

    /**
     * type is the owning fragment's type and stays fixed for the life of the holder.
     */
    public EarningsViewHolder(Context context, ViewGroup parent, int type) {
        super(context, parent, R.layout.item_earnings);

        appContext = context;
        fromType = type;
    }

    @Override
    public void initView() {
        nameView = itemView.findViewById(R.id.name);
        timeView = itemView.findViewById(R.id.time);
        numberView = itemView.findViewById(R.id.number);
    }

    @Override
    public void onBindViewHolder(EarningsItem data) {
        nameView.setText(data.name);
        timeView.setText(data.time);

        if (fromType == EarningsFragment.TYPE_COIN) {
            // Coin amounts print as they are: 25 becomes "+25", and -10 becomes "-10" because the
            // minus sign comes from the number itself.
            numberView.setText(getSign(data.amount) + data.amount);
        } else {
            numberView.setText(getSign(data.amount) + Util.Str.getCashNum(data.amount) + "元");
        }

        // Zero counts as earned, so it gets both the "+" prefix and the earn color.
        if (data.amount >= 0) {
            numberView.setTextColor(numberView.getResources().getColor(R.color.color_earn_text));
        } else {
            numberView.setTextColor(numberView.getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void onBindViewHolder(EarningsItem historyBean, List<Object> payloads) {

    }

    /**
     * Returns "+" for zero and positive amounts and an empty string for negative ones, whose own
     * minus sign is printed with the number.
     */
    public String getSign(int amount) {
        return amount >= 0 ? "+" : "";
    }

}
