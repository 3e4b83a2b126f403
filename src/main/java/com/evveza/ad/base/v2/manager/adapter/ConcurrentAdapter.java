/*
 * Hands out whole priority levels, lowest first. Each call returns every content of the next
 * level, and the finished flag is set when the last level is returned.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConcurrentAdapter extends BasePatternAdapter {

    List<AdLevelItem> items;
    int levelPos;

    public ConcurrentAdapter(List<NewAdContent> adContentList, List<NewAdContent> defaultAdContentList) {
        super(adContentList, defaultAdContentList);

        items = new ArrayList<>();
        items.clear();
        items.addAll(createLevelItem());

        Collections.sort(items, (o1, o2) -> o1.level - o2.level);
    }

    
    @Override
    public List<NewAdContent> getAdContents() {
        List<NewAdContent> list = new ArrayList<>();
        if (items == null || isFinally()){
            return list;
        }
        // With no levels at all, an empty list is returned and the adapter is finished.
        if (items.isEmpty()) {
            setFinally(true);
            return list;
        }

        AdLevelItem item = items.get(levelPos);
        // Returns the level's own list, not a copy, so a caller that modifies it changes later
        // rounds.
        list = item.adContentList;
        // With three levels, the third call sets finished, and a fourth call returns an empty list
        // until resetParams runs.
        setFinally(levelPos == items.size() - 1);
        levelPos ++;
        return list;
    }

    @Override
    public void resetParams() {
        levelPos = 0;
        setFinally(false);
    }
}
