/*
 * Binds a book-store menu row in which the first entries of the section list appear as a
 * horizontal list of StoreMenuViewHolder items. A tap reports a click event and forwards the item
 * with a trace to the holder listener. Each bind builds a new adapter over a fresh list and
 * replaces the adapter on the RecyclerView.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.reader.core.store.ui.bookstore.bean.StoreMenuItem;

public class MenuViewHolder extends BaseViewHolder {

    public RecyclerView recyclerView;

    public YLRecycleAdapter<StoreMenuItem> menuAdapter;

    public MenuViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.menu_recyclerview);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        final BookStoreRenderObject rddObject = (BookStoreRenderObject) viewRenderObject;
        final List<Object> dataList = rddObject.map.get(rddObject.mapKey);
        if (dataList == null) {
            return;
        }
        // At most four items are shown: 6 entries give size 4, and 3 entries give 3.
        int size = Math.min(dataList.size(), 4);
        final List<StoreMenuItem> menuList = new ArrayList<>();
        // idList is refilled with only the shown items, each id mapped to whether its source
        // equals 3.
        idList.clear();
        for (int i = 0; i < size; i++) {
            StoreMenuItem menuItem = (StoreMenuItem) dataList.get(i);
            idList.put(menuItem.id, 3 == menuItem.source);
            menuList.add(menuItem);
        }

        // Each item holder receives menuList::size, so it can read the item count of this bind.
        menuAdapter = new YLRecycleAdapter<StoreMenuItem>()
                .itemCreator((context, parent, layoutType) -> new StoreMenuViewHolder(context, parent, menuList::size))
                .clickListener((target, position, data) -> {
                    String key = "33-4-1";
                    String trace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();

                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(data.id));
                    map.put("jumpUrl", data.jumpUrl);
                    map.put("plv", String.valueOf(pageLevel));
                    // The same map of id, jump URL and page level feeds both the 33-4-1 click
                    // report and the trace handed to the listener.
                    Map<String, String> trackMap = Analytics.getInstance().buildParams(data.id, trace, map);
                    Analytics.getInstance().reportEvent(key, "click", trackMap);
                    listener.onClickListener(data, Analytics.getInstance().buildTrace(trace, key, data.id + "", map));
                })
                .setDataList(menuList);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        //设置单行item横向数=4时，才开启右滑右边渐变
        if (size >= 4) {
            recyclerView.setHorizontalFadingEdgeEnabled(true);
            recyclerView.setFadingEdgeLength(Util.Size.dp2px(20));
        } else {
            recyclerView.setHorizontalFadingEdgeEnabled(false);
        }

        recyclerView.setAdapter(menuAdapter);
    }
}
