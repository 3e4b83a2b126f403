package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;

/**
 * Checkable choice that carries a statistics position: track stores it and reports it as shown,
 * and each click on the view is reported. resetState drops the pressed look before the owner
 * changes the checked state itself.
 */
public class YYCheckedTextView extends AppCompatCheckedTextView {
    private String posId;
    private int siteId;
    private String trace;
    private HashMap<String, String> params;

    public YYCheckedTextView(Context context) {
        super(context);
    }

    public YYCheckedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYCheckedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void track(String posId, int siteId, String trace, HashMap<String, String> params) {
        this.posId = posId;
        this.siteId = siteId;
        this.trace = trace;
        this.params = params;
        Analytics.getInstance().report(posId, "show", siteId, trace, params);
    }

    public void resetState() {
        setPressed(false);
        refreshDrawableState();
    }

    @Override
    public boolean performClick() {
        if (posId != null) {
            Analytics.getInstance().report(posId, "click", siteId, trace, params);
        }
        return super.performClick();
    }
}
