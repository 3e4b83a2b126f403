/*
 * Holds the ad contents that share one priority level (priority divided by 10), with a read
 * position starting at zero.
 */
package com.evveza.ad.base.v2.manager.adapter;

import com.evveza.ad.base.v2.config.NewAdContent;

import java.util.ArrayList;
import java.util.List;

public class AdLevelItem {
    int pos;
    int level;
    List<NewAdContent> adContentList;

    AdLevelItem(int level){
        this.level = level;
        this.pos = 0;
        this.adContentList = new ArrayList<>();
    }
}
