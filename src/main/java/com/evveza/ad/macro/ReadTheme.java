/*
 * Reader theme ids and their color models: six ids, six RpbThemeModel instances each built from
 * two colors and a label, and RPS_THEME mapping each id to an RpsThemeModel of four colors.
 */
package com.evveza.ad.macro;

import com.evveza.ad.model.RpbThemeModel;
import com.evveza.ad.model.RpsThemeModel;

import java.util.HashMap;

public interface ReadTheme {
    int ThemeGreen = 1; // 护眼
    int ThemeParchment = ThemeGreen + 1; // 墨黄
    int ThemeGray = ThemeParchment + 1;
    int ThemePink = ThemeGray + 1;
    int ThemeBrown = ThemePink + 1;
    /**
     * Each id is the previous one plus one, so Green is 1, Parchment 2, Gray 3, Pink 4, Brown 5
     * and Night 6.
     */
    int ThemeNight = ThemeBrown + 1;

    RpbThemeModel RPB_KRAFT = new RpbThemeModel(0xff462e0c, 0xff716145,"RPB_KRAFT");
    RpbThemeModel RPB_GRAY = new RpbThemeModel(0xff222222, 0xff666666,"RPB_GRAY");
    RpbThemeModel RPB_GREEN = new RpbThemeModel(0xff262c1f, 0xff4e5744,"RPB_GREEN");
    RpbThemeModel RPB_PINK = new RpbThemeModel(0xff4d1a23, 0xff9f5f57,"RPB_PINK");
    RpbThemeModel RPB_BROWN = new RpbThemeModel(0xffb4a79f, 0xff988d88,"RPB_BROWN");
    RpbThemeModel RPB_NIGHT = new RpbThemeModel(0xffaeaeae, 0xffffffff,"RPB_NIGHT");

    /**
     * Ids 1 to 4 get identical light models and Brown and Night share one dark set, each as its
     * own instance, so changing one theme's colors means editing its entry alone; no other id is
     * mapped, and get returns null for it.
     */
    HashMap<Integer, RpsThemeModel> RPS_THEME = new HashMap<Integer, RpsThemeModel>() {{
        put(ThemeGreen, new RpsThemeModel(0xffffffff, 0xff838383, 0xff222222, 0xffffffff));
        put(ThemeParchment, new RpsThemeModel(0xffffffff, 0xff838383, 0xff222222, 0xffffffff));
        put(ThemeGray, new RpsThemeModel(0xffffffff, 0xff838383, 0xff222222, 0xffffffff));
        put(ThemePink, new RpsThemeModel(0xffffffff, 0xff838383, 0xff222222, 0xffffffff));
        //棕
        put(ThemeBrown, new RpsThemeModel(0xff3d3735, 0xff988d88, 0xff988d88, 0xffb2b2b2));
        //夜
        put(ThemeNight, new RpsThemeModel(0xff3d3735, 0xff988d88, 0xff988d88, 0xffb2b2b2));

    }};
}
