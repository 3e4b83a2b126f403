/*
 * Arrangement codes for one or two banners, and for single, two-up or three-part mixed screen
 * layouts.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdGrid {
    interface Banner {
        int SINGLE = 0;
        int DUAL = 1;
    }

    interface Screen {
        int SINGLE = 0;
        int DUAL_VERTICAL = 1;
        int DUAL_ACROSS = 2;
        int MIXTURE_THREE = 3;
    }
}
