/*
 * Base activity that builds its presenter from its own generic type argument and drives it through
 * the lifecycle. onCreate creates and inits the presenter, optionally registers on EventBus, sets
 * the view from onCreateContentView, then calls initIntentData, initView and initData in that
 * order. Pause, resume and destroy are forwarded, and isShow reports whether the activity is
 * between onResume and onPause. It also lets fragments consume back presses and can lay a dimming
 * overlay over the screen.
 */
package com.evveza.common.ui.mvp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import app.view.monitor.ViewRemoveMonitor;

import org.greenrobot.eventbus.EventBus;

/**
 * 完成View 和 Presenter 关联
 */
public abstract class YLBaseActivity<P extends YLPresenter> extends BaseActivity implements YLBaseUI {
    public P presenter;
    private boolean isResume = false;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isShow() {
        return isResume;
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if( !fragments.isEmpty()) {//找到fragment
            // Fragments are checked from last to first, so the most recently added YLBaseFragment
            // gets the back press first. The first one returning true consumes it and the default
            // handling is skipped.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof YLBaseFragment) {
                    if (((YLBaseFragment) fragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Both onCreate and onDestroy call this, so it must return the same value each time for
     * EventBus register and unregister to pair up.
     */
    public boolean useEvent() {
        return false;
    }

    @SuppressWarnings({"rawtypes","unchecked"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast works only when the concrete class extends this one directly with a
            // concrete presenter class as type argument, and that class needs an accessible
            // no-argument constructor. Otherwise the exception is only printed.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            presenter = (P) ((Class) pt.getActualTypeArguments()[0]).newInstance();
            presenter.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (useEvent()) {
            EventBus.getDefault().register(this);
        }
        View view = onCreateContentView(LayoutInflater.from(this));
        setContentView(view);
        presenter.initIntentData();
        initView(view);
        presenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        presenter.onResume();
    }

    private View nightView;

    /**
     * Adds a plain View as its own window across the full width and the screen height. The
     * not-touchable and not-focusable flags let input reach the activity. An overlay that is
     * already attached is removed and replaced, so repeated calls do not stack.
     */
    public void setNight() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.format = PixelFormat.TRANSPARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtils.getScreenHeight(Util.getApp());
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.y = 0;
        lp.x = 0;
        if(nightView == null) {
            nightView = new View(this);
        } else if (nightView.getParent() != null) {
            ViewRemoveMonitor.reportRemoveOffMainThread(getWindowManager(), "com.evveza.common.ui.mvp.YLBaseActivity#setNight()V:125 -> android.view.WindowManager#removeView(Landroid/view/View;)V");
            getWindowManager().removeView(nightView);
            nightView = new View(this);
        }
        // ARGB black with alpha 0x90, i.e. 144/255, about 56% opaque.
        nightView.setBackgroundColor(0x90000000);
        try {
            // A failed addView is only printed; the navigation bar is still switched to black.
            getWindowManager().addView(nightView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(navigationBarColor(true));
        }
    }

    public int navigationBarColor(boolean isNight){
        if(isNight){
            return Color.BLACK;
        }else {
            return Color.WHITE;
        }
    }

    /**
     * Drops the overlay reference so a later setNight builds a fresh view, then sets the
     * navigation bar back to white via navigationBarColor(false).
     */
    public void closeNight() {
        if(nightView != null){
            ViewRemoveMonitor.reportRemoveOffMainThread(getWindowManager(), "com.evveza.common.ui.mvp.YLBaseActivity#closeNight()V:146 -> android.view.WindowManager#removeView(Landroid/view/View;)V");
            getWindowManager().removeView(nightView);
            nightView = null;
        }
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(navigationBarColor(false));
        }
    }
}
