package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;

/**
 * The app's FrameLayout for list rows (a plain FrameLayout).
 */
public class YYFrameLayout extends FrameLayout {

    public YYFrameLayout(@NonNull Context context) {
        super(context);
    }

    public YYFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------------------------------------------- statistics position

    private String posId;
    private int siteId;
    private String trace;
    private HashMap<String, String> params;

    /**
     * A click listener that gets the click reported first and receives the trace as fromTag.
     */
    public interface OnBiClickListener {
        void onClick(View view, String fromTag);
    }

    /** Keeps the statistics position of the row and reports it as shown. */
    public void track(String posId, int siteId, String trace, HashMap<String, String> params) {
        this.posId = posId;
        this.siteId = siteId;
        this.trace = trace;
        this.params = params;
        report("show");
    }

    public void setOnClickListener(OnBiClickListener listener) {
        setOnClickListener(listener == null ? null : (View.OnClickListener) v -> {
            report("click");
            listener.onClick(v, trace);
        });
    }

    private void report(String action) {
        if (posId == null) {
            return;
        }
        Analytics.getInstance().report(posId, action, siteId, trace, params);
    }
}
