/*
 * Holds shared string keys, two pairs of int codes and a map from channel id to a display label,
 * all as implicit static interface constants.
 */
package com.evveza.adreader.ui.main.rankList;

import java.util.HashMap;
import java.util.Map;

public interface BookRankListConstant {

    String RANK_ID = "rankId";
    String CLASSIFY_ID = "classifyID";
    String NAV_TYPE = "navType";
    String NAV_ID = "navId";
    String SOURCE_ID = "sourceId";
    String SUPPORT_BACK = "supportBack";
    String TAP_TYPE = "tap_type";
    String IS_SECOND_FRAGMENT = "is_second_fragment";


    int TYPE_ONE = 1;

    int TYPE_TWO = 2;

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    /**
     * The double-brace initializer fills three entries when the interface is first initialized;
     * the map stays mutable, and any other id maps to null.
     */
    Map<Integer, String> CHANNEL_NAMES = new HashMap<Integer, String>() {
        {
            put(11, "男频");
            put(21, "女频");
            put(31, "图书");
        }
    };

}
