/*
 * Keeps one inflated root view for the fragment's whole life and measures how long the fragment
 * was out of view. onHiddenChanged, onPause and onResume stamp leaveTime. When the fragment is
 * both not hidden and not paused, checkFragmentShow passes the milliseconds since the last stamp
 * to the overridable fragmentShow. For example, paused at 1000 ms and resumed at 4000 ms gives
 * fragmentShow(3000).
 */
package com.evveza.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.monitor.ViewRemoveMonitor;

public abstract class YYBasePageFragment extends BasePageFragment {
    public View mRootView;

    /**
     * Set only when the fragment pauses while not hidden; it blocks fragmentShow until onResume
     * clears it.
     */
    public boolean fragmentPause = false;

    // 以下为Fragment可见减少所用参数
    public long leaveTime;

    public String mTrace;
    public abstract int getResId();

    private void checkFragmentShow(long duration) {
        if (!isHidden() && !fragmentPause) {
            fragmentShow(duration);
        }
    }

    public void fragmentShow(long duration) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A reused root view may still sit in the container of the previous view instance. It is
        // detached first, because a view that already has a parent cannot be added again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getResId(), null);
            return mRootView;
        } else {
            ViewGroup p = (ViewGroup) mRootView.getParent();
            if (p != null) {
                ViewRemoveMonitor.reportRemoveOffMainThread(p, "com.evveza.common.base.YYBasePageFragment#onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:44 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                p.removeView(mRootView);
            }
            return mRootView;
        }
    }

    /**
     * Fragment 隐藏或显示时都会回调该方法
     * @param hidden true:隐藏   ,false:显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On the first call leaveTime is still 0, so stamping it now gives a duration of 0 instead
        // of the whole epoch time.
        if (0 == leaveTime) {
            leaveTime = System.currentTimeMillis();
        }
        checkFragmentShow(System.currentTimeMillis() - leaveTime);
        leaveTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            leaveTime = System.currentTimeMillis();
            fragmentPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (0 == leaveTime) {
                leaveTime = System.currentTimeMillis();
            }
            fragmentPause = false;
            checkFragmentShow(System.currentTimeMillis() - leaveTime);
            leaveTime = System.currentTimeMillis();
        }
    }
}
