/*
 * Detaches a view from its parent ViewGroup. A null view or a parent that is not a ViewGroup is
 * left alone, and any exception from the removal is printed rather than thrown.
 */
package com.evveza.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.view.monitor.ViewRemoveMonitor;

public class YYViewUtil {
    public static void removeFromParent(View currentView) {
        try {
            if (currentView != null) {
                ViewParent p = currentView.getParent();
                if (p instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) p;
                    ViewRemoveMonitor.reportRemoveOffMainThread(group, "com.evveza.common.util.YYViewUtil#removeFromParent(Landroid/view/View;)V:21 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                    group.removeView(currentView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
