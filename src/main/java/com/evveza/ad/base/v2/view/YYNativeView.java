/*
 * Lifecycle contract for an ad view: show notice, theme updates, attaching to a parent, and pause,
 * resume and destroy.
 */
package com.evveza.ad.base.v2.view;

import android.view.ViewGroup;

import com.evveza.ad.base.v2.theme.ThemeModel;

public interface YYNativeView {

    void viewWillShow();

    /**
     * 更新主题
     *
     */
    void updateTheme(ThemeModel themeModel);

    /**
     * 添加广告视图
     */
    void addViewToParent(ViewGroup parentView);

    void onDestroy();

    void onPause();

    void onResume();

}
