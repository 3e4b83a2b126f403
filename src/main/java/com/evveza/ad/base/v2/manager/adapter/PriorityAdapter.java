/*
 * Walks the primary list in its given order, one content per call. Once that list is used up, it
 * returns the first default content, if there is one, and marks the adapter finished.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.List;

public class PriorityAdapter extends BasePatternAdapter {
    int pos = 0;

    public PriorityAdapter(List<NewAdContent> adContentList, List<NewAdContent> defaultAdContentList) {
        super(adContentList, defaultAdContentList);
    }

    
    @Override
    public List<NewAdContent> getAdContents() {
        List<NewAdContent> list = new ArrayList<>();
        if (adContentList != null && pos < adContentList.size()){
            list.add(adContentList.get(pos));
            pos++;
        }

        if (list.size() > 0){
            return list;
        }

        // For example, primary A, B with default D gives A, then B, then D with finished set. D
        // repeats on later calls until resetParams rewinds pos.
        if (defaultAdContentList != null && defaultAdContentList.size() > 0){
            list.add(defaultAdContentList.get(0));
        }

        // 如果应当返回为空，则结束轮询
        setFinally(true);
        return list;
    }

    @Override
    public void resetParams() {
        pos = 0;
        setFinally(false);
    }
}
