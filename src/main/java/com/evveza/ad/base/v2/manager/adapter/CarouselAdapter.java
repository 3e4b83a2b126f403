/*
 * Round-robin scheduler over priority levels, sorted lowest first, where each level has its own
 * cursor in posList. Each call returns at most one content per level, the one at that level's
 * cursor. Cursors persist across calls, and resetParams wraps only the exhausted ones, so the
 * rotation carries on between rounds. getAdContents never sets the finished flag.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarouselAdapter extends BasePatternAdapter {

    List<AdLevelItem> items;
    List<Integer> posList = new ArrayList<>();

    public CarouselAdapter(List<NewAdContent> adContentList, List<NewAdContent> defaultAdContentList) {
        super(adContentList, defaultAdContentList);

        items = new ArrayList<>();
        items.clear();
        items.addAll(createLevelItem());

        // Levels are in ascending order, and posList gets one zero cursor per level in the same
        // order.
        Collections.sort(items, (o1, o2) -> o1.level - o2.level);
        for (AdLevelItem item : items) {
            posList.add(item.pos);
        }
    }


    /**
     * 轮询调度
     */
    @Override
    public List<NewAdContent> getAdContents() {
        List<NewAdContent> list = new ArrayList<>();
        for (int index = 0; index < items.size(); index++) {
            AdLevelItem item = items.get(index);
            int pos = 0;
            if (index < posList.size()){
                pos = posList.get(index);
                // The cursor advances even past the end, so a used-up level drops out of later
                // batches. For example, levels with 2 and 3 contents yield batches of two, two,
                // one, then none.
                posList.set(index, pos + 1);
            }

            if (pos < item.adContentList.size()){
                list.add(item.adContentList.get(pos));
                item.pos = item.pos + 1;
            }
        }
        return list;
    }

    @Override
    public void resetParams() {
        this.setFinally(false);
        // 初始化pos
        for (int index = 0; index < items.size(); index++) {
            AdLevelItem item = items.get(index);
            int pos = 0;
            if (index < posList.size()){
                pos = posList.get(index);
                // A partly used level keeps its cursor, so the next round resumes there.
                if (pos >= item.adContentList.size()){
                    pos = 0;
                    posList.set(index, 0);
                }
            }
            item.pos = pos;
        }
    }
}
