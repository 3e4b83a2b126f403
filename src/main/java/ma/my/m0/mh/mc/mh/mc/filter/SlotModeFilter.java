/*
 * userConfig is always false here, so a mode match always blocks. The Mode constants also back
 * isMode1 and isMode2, which FilterManager exposes.
 */
package ma.my.m0.mh.mc.mh.mc.filter;

import adsdk.core.ad.base.content.AdContentItem;

/**
 * 广告模式过滤器
 * mode=1 且 originId=5，或 mode=2 且 originId=15 时过滤
 */
public class SlotModeFilter implements Filter {
    @Override
    public FilterResult check(AdContentItem adContentItem, int originId) {
        int mode = adContentItem.adConfig.mode;
        boolean blocked = (mode == Mode.MODE_1 && originId == 5)
                || (mode == Mode.MODE_2 && originId == 15);
        if (blocked) {
            return new FilterResult(true, false);
        }
        return new FilterResult(false, false);
    }

    public interface Mode {
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    public boolean isMode1(int mode) {
        return mode == Mode.MODE_1;
    }

    public boolean isMode2(int mode) {
        return mode == Mode.MODE_2;
    }

}
