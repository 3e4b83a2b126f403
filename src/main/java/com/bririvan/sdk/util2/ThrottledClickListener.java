/*
 * Forwards a click to onThrottledClick unless ClickThrottle flags it as a repeat of the same view
 * id within 500 ms.
 */
package com.bririvan.sdk.util2;

import android.view.View;

/**
 * 带防重复点击的点击监听器
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isDuplicateClick(v.getId())) {
            onThrottledClick(v);
        }
    }

    /**
     * 在节流控制之后执行点击事件
     * @param v 控件
     */
    public abstract void onThrottledClick(View v);
}
