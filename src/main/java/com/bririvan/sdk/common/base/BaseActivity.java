package com.bririvan.sdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.ThrottledClickListener;
import com.bririvan.sdk.util2.WindowUtils;

/**
 * 描述: 基类的Activity
 */

public class BaseActivity extends FragmentActivity {
    public Context mContext;
    public Activity mActivity;
    /**
     * True between onResume and onPause, while the activity is in front.
     */
    public boolean isRunning = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set. Subclasses set their
        // content only after this method returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.mActivity = this;
        // mContext is the application context, not this activity. Use mActivity wherever an
        // Activity is required.
        this.mContext = getApplicationContext();

        WindowUtils.setupWindowFlags(getWindow());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), where a pending transition override takes effect.
        CommonUtils.overrideFadeTransition(this);
    }

    /**
     * Clicks passed through this throttled listener reach onClick, which subclasses override. By
     * default it does nothing.
     */
    public ThrottledClickListener customClick = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            BaseActivity.this.onClick(v);
        }
    };

    public void onClick(View v) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window flags are set in onCreate and applied again once the window is attached.
        WindowUtils.applyWindowFlags(getWindow());
    }

    /**
     * The floating view shown over this page (the listening player); null while there is none.
     */
    public FloatView floatingView;

    public FloatView getFloatingView() {
        return floatingView;
    }

    /**
     * A view floating over the pages; its theme follows the reading theme (2 day, 6 night).
     */
    public interface FloatView {
        void setFloatViewTheme(int theme);
    }
}
