/*
 * Base class for the ad scheduling patterns. It keeps its own copies of a primary and a default
 * content list, a finished flag, and a helper that buckets both lists into priority levels.
 * Subclasses return one batch per getAdContents call and set the finished flag when no further
 * batch should be requested. resetParams clears the flag again.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePatternAdapter {

    List<NewAdContent> adContentList;
    List<NewAdContent> defaultAdContentList;
    boolean isFinally = false;
    
    /**
     * Copies both lists, so later changes to the caller's lists do not alter scheduling; a null
     * argument fails in addAll.
     */
    public BasePatternAdapter(List<NewAdContent> adContentList, List<NewAdContent> defaultAdContentList) {
        this.adContentList = new ArrayList<>();
        this.adContentList.clear();
        this.adContentList.addAll(adContentList);

        this.defaultAdContentList = new ArrayList<>();
        this.defaultAdContentList.clear();
        this.defaultAdContentList.addAll(defaultAdContentList);
    }

    public abstract List<NewAdContent> getAdContents();
    public abstract void resetParams();

    public List<AdLevelItem> createLevelItem(){
        List<AdLevelItem> items = new ArrayList<>();
        List<NewAdContent> allList = new ArrayList<>();
        if (adContentList != null){
            allList.addAll(adContentList);
        }
        if (defaultAdContentList != null){
            allList.addAll(defaultAdContentList);
        }
        Map<Integer, AdLevelItem> levelItemMap = new HashMap<>();
        for (NewAdContent content : allList){
            // Integer division puts ten priorities in each level: 20 and 29 both map to level 2,
            // and 30 maps to level 3.
            int level = content.priority / 10;

            AdLevelItem item = levelItemMap.get(level);
            if (item == null){
                item = new AdLevelItem(level);
                levelItemMap.put(level, item);
            }
            item.adContentList.add(content);
        }
        // HashMap order is unspecified, so subclasses sort the result by level themselves.
        items.addAll(levelItemMap.values());
        return items;
    }

    
    public boolean isFinally() {
        return isFinally;
    }

    
    public void setFinally(boolean aFinally) {
        isFinally = aFinally;
    }
}
