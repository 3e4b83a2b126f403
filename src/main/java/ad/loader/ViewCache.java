/*
 * A single shared pool of inflated views, keyed by layout id. obtain reuses a pooled view or
 * inflates a new one, and recycle returns a view to its layout's list.
 */
package ad.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告View池
 */

public class ViewCache {

    public static final ViewCache instance = new ViewCache();

    public final Map<Integer, List<View>> viewPool = new HashMap<>();

    private ViewCache() {

    }

    public static ViewCache getInstance() {
        return instance;
    }

    /**
     * 回收View
     *
     * @param layoutId
     * @param view
     */
    public void recycle(int layoutId, View view) {
        // Requires an earlier obtain call for the same layoutId, since that call is what creates
        // the list.
        viewPool.get(layoutId).add(view);
    }

    public View obtain(Context context, int layoutId) {

        //池中已有View时复用第一个
        List<View> viewList = viewPool.get(layoutId);
        if (viewList != null && viewList.size() > 0) {
            // Takes from the front, so the oldest recycled view is reused first.
            return viewList.remove(0);
        }

        if (viewList == null) {
            // Creates an empty list so a later recycle for this layout has somewhere to add.
            viewPool.put(layoutId, new ArrayList<View>());
        }

        // A null root with attach false returns the layout's own root view, detached from any
        // parent.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
