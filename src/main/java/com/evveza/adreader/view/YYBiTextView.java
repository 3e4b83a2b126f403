package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;

/**
 * Text button that carries a statistics position. setBiTrace only stores the position; track also
 * reports it as shown. highlight reports a click on it. A click listener of the two-argument form
 * gets the click reported first and receives the trace as fromTag.
 */
public class YYBiTextView extends AppCompatTextView {
    private String posId;
    private int siteId;
    private String trace;
    private HashMap<String, String> params;

    public interface OnBiClickListener {
        void onClick(View view, String fromTag);
    }

    public YYBiTextView(Context context) {
        super(context);
    }

    public YYBiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYBiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBiTrace(String posId, int siteId, String trace, HashMap<String, String> params) {
        this.posId = posId;
        this.siteId = siteId;
        this.trace = trace;
        this.params = params;
    }

    public void track(String posId, int siteId, String trace, HashMap<String, String> params) {
        setBiTrace(posId, siteId, trace, params);
        report("show");
    }

    public void highlight() {
        report("click");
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
