package com.evveza.ad.partner.yyvir.insert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bottom strip of an insert ad page; a horizontal swipe inside it is what InsertTouchCallback
 * reports.
 */
public class InsertBottomView extends FrameLayout {

    public InsertBottomView(Context context) {
        super(context);
    }

    public InsertBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
