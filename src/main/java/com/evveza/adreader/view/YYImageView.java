package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * An image that reports itself: set its event (id, site, the trace of the page and extra
 * values), then reportShow sends "show" and reportClick sends "click" and returns the trace of
 * the page the click opens. A ReportClickListener gets that trace with the click.
 */
public class YYImageView extends AppCompatImageView {

    /**
     * A click with the trace of the page it opens.
     */
    public interface ReportClickListener {
        void onClick(View view, String trace);
    }

    private String eventId;
    private int siteId;
    private String trace = "";
    private Map<String, String> extra = new HashMap<>();

    public YYImageView(Context context) {
        super(context);
    }

    public YYImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReportInfo(String eventId, int siteId, String trace, Map<String, String> extra) {
        this.eventId = eventId;
        this.siteId = siteId;
        this.trace = trace == null ? "" : trace;
        this.extra = extra == null ? new HashMap<>() : extra;
    }

    public void bindTrace(String eventId, int siteId, String trace, Map<String, String> extra) {
        setReportInfo(eventId, siteId, trace, extra);
    }

    public void bindPageTrace(String eventId, int siteId, String trace, Map<String, String> extra) {
        setReportInfo(eventId, siteId, trace, extra);
    }

    public void showWithTrace(String eventId, int siteId, String trace, Map<String, String> extra) {
        setReportInfo(eventId, siteId, trace, extra);
    }

    /**
     * As reportClick: reports the click and returns the trace for the page it opens.
     */
    public String getTraceId() {
        return reportClick();
    }

    /**
     * The image shows (again): reports it shown.
     */
    public void resetState() {
        reportShow();
    }

    /**
     * Sets the event and reports it shown at once.
     */
    public void reportExpose(String eventId, int siteId, String trace, Map<String, String> extra) {
        setReportInfo(eventId, siteId, trace, extra);
        reportShow();
    }

    public void reportShow() {
        if (eventId == null) {
            return;
        }
        Analytics.getInstance().report(eventId, "show", Analytics.getInstance().buildParams(siteId, trace, extra));
    }

    /**
     * Reports the click and returns the trace for the page it opens ("" without an event).
     */
    public String reportClick() {
        if (eventId == null) {
            return "";
        }
        Analytics.getInstance().report(eventId, "click", Analytics.getInstance().buildParams(siteId, trace, extra));
        return Analytics.getInstance().buildTrace(trace, eventId, siteId == 0 ? "" : String.valueOf(siteId));
    }

    public void setOnClickListener(ReportClickListener listener) {
        if (listener == null) {
            setOnClickListener((View.OnClickListener) null);
            return;
        }
        setOnClickListener((View.OnClickListener) v -> listener.onClick(v, reportClick()));
    }
}
