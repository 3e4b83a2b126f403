package ad.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import ad.core.AdData;

/**
 * Tracks window-root views that appear between snapshotViews and collectNewViews, so they can be
 * removed. Both steps do nothing unless the ad extra sets removeWindowViews.
 */
public class WindowViewManager {

    public List<View> addedViews = new ArrayList<>();

    public List<View> snapshotViews = new ArrayList<>();

    /**
     * Reads all window root views through reflection. Any failure yields an empty list, so nothing
     * is collected or removed.
     */
    private List<View> getAllWindowViews() {
        List<View> result = new ArrayList<>();
        try {
            Class clazz = Class.forName("android.view.WindowManagerGlobal");
            Method instance = clazz.getMethod("getInstance");
            Object windowManagerGlobal = instance.invoke(null);
            Method getWindowViews = clazz.getMethod("getWindowViews");
            ArrayList<View> views = (ArrayList<View>) getWindowViews.invoke(windowManagerGlobal);
            result.addAll(views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Only views whose parent is a ViewRootImpl, meaning window roots, are removed synchronously.
     * Views with no parent or an ordinary parent are left alone.
     */
    private void removeView(Context context, View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            Class<? extends ViewParent> clazz = parent.getClass();
            String simpleName = clazz.getSimpleName();
            if (simpleName.contains("ViewRootImpl")) {
                try {
                    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    manager.removeViewImmediate(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void collectNewViews(AdData response) {
        if (!response.commonParams().getExtra().removeWindowViews) {
            return;
        }
        final List<View> allWindowViews = getAllWindowViews();
        // remove drops one equal entry per snapshot view, leaving the views added since the
        // snapshot.
        for (View oldView : snapshotViews) {
            allWindowViews.remove(oldView);
        }
        addedViews.addAll(allWindowViews);
    }

    public void removeAddedViews() {
        for (View addedView : addedViews) {
            removeView(AppContext.getContext(), addedView);
        }
        // Clearing the snapshot lets the next snapshotViews start fresh.
        snapshotViews.clear();
    }

    public void snapshotViews(AdData response) {
        if (!response.commonParams().getExtra().removeWindowViews) {
            return;
        }
        // Call before the ad shows. The views are appended to any existing snapshot rather than
        // replacing it.
        final List<View> allWindowViews = getAllWindowViews();
        snapshotViews.addAll(allWindowViews);
    }
}
