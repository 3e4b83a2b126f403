package com.evveza.ad.partner.base.views.pend.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the pendant (coupon) views hung on an ad. A subclass that follows the reader theme
 * overrides setTheme.
 */
public abstract class PendView extends FrameLayout {

    public PendView(@NonNull Context context) {
        super(context);
    }

    public PendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the reader theme of the given layout; the default keeps the view as it is.
     */
    public void setTheme(int layout) {
    }
}
