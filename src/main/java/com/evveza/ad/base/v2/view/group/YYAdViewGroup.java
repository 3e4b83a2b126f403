/*
 * Composite ad view that inflates its layout asynchronously and fans theme, show and lifecycle
 * calls out to its single ad view children. When inflation ends, rootView is set, the inflate
 * callback gets this group, then onCreateView runs. addViewToParent adds the root view to a parent
 * and then calls onViewCreated, so it needs inflation to be done.
 */
package com.evveza.ad.base.v2.view.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.YYNativeView;
import com.evveza.ad.base.v2.view.base.YYAdView;
import com.evveza.ad.base.v2.view.single.YYNativeViewSingle;

import java.util.ArrayList;
import java.util.List;

public abstract class YYAdViewGroup extends YYAdView implements  YYNativeView {

    List<YYNativeViewSingle> children = new ArrayList<>();
    protected abstract  ViewGroup findParent(int viewId);
    public YYAdViewGroupCloseListener readViewListener;

    @Deprecated
    YYAdViewGroup() {}

    /**
     * layoutId runs during construction, so a subclass must not base it on its own fields, which
     * are still unassigned.
     */
    public YYAdViewGroup(Context context, final YYAdViewGroupInflate adViewInflate) {
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(context);
        // AsyncLayoutInflater inflates off the main thread and calls back on it, so rootView is
        // null until this lambda runs.
        layoutInflater.inflate(layoutId(), null, (view, resid, parent) -> {
            rootView = view;
            adViewInflate.onFinish(this);
            YYAdViewGroup.this.onCreateView();
        });
    }



    @Override
    public void viewWillShow() {
        for (YYNativeView child : children) {
            child.viewWillShow();
        }
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {
        for (YYNativeView child : children) {
            child.updateTheme(themeModel);
        }
    }

    @Override
    public void addViewToParent(ViewGroup parentView) {
        parentView.addView(rootView);
        onViewCreated();
    }


    public void setReadViewListener(YYAdViewGroupCloseListener readViewListener) {
        this.readViewListener = readViewListener;
    }

    @Override
    public void onDestroy() {
        for (YYNativeView child : children) {
            child.onDestroy();
        }
    }

    @Override
    public void onPause() {
        for (YYNativeView child : children) {
            child.onPause();
        }
    }

    @Override
    public void onResume() {
        for (YYNativeView child : children) {
            child.onResume();
        }
    }

    public boolean isContainsLive() {
        // With child styles 1 then 64 this returns true on the second child; with no children it
        // returns false.
        for (YYNativeViewSingle child : children) {
            // 64: live ad style
            if (child.getAdStyle() == 64) {
                return true;
            }
        }
        return false;
    }
}
