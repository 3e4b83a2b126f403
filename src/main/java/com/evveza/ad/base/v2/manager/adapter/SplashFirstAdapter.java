/*
 * Picks a single ad: the highest-priority entry of the default list. It ignores the primary list
 * and finishes after one call.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashFirstAdapter extends BasePatternAdapter {

    List<NewAdContent> activeContentList;

    public SplashFirstAdapter(List<NewAdContent> adContentList, List<NewAdContent> defaultAdContentList) {
        super(adContentList, defaultAdContentList);

        activeContentList = new ArrayList<>();
        if (defaultAdContentList != null){
            activeContentList.addAll(defaultAdContentList);

            // Sorts by descending priority, so with priorities 5, 20 and 12 the entry with 20
            // comes first. The stable sort keeps the earlier of two equal entries in front.
            Collections.sort(activeContentList, (o1, o2) -> o2.priority - o1.priority);
        }
    }

    @Override
    public List<NewAdContent> getAdContents() {
        List<NewAdContent> list = new ArrayList<>();
        // With no default contents the result is empty, and the finished flag stays unset.
        if (activeContentList == null || activeContentList.size() <= 0){
            return list;
        }
        list.add(activeContentList.get(0)); // 取最大优先级的广告

        setFinally(true); // 请求完立即结束
        return list;
    }

    @Override
    public void resetParams() {
        setFinally(false);
    }
}
