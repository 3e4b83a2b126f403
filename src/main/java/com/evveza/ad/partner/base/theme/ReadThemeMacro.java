/*
 * Holds three lookup tables of theme colors, each keyed by the integers 1 to 8, shared as
 * interface constants with anything that references or implements the interface.
 */
package com.evveza.ad.partner.base.theme;

import java.util.HashMap;

import ad.sdk.core.ui.theme.color.pair.ColorPair;
import ad.sdk.core.ui.theme.color.style.ThemeStyle;

public interface ReadThemeMacro {

    /**
     * Interface fields are implicitly public static final, so the reference is fixed but the
     * HashMap stays mutable. The double-brace initializer builds an anonymous HashMap subclass,
     * filled once when the interface is initialized.
     */
    HashMap<Integer, ColorPair> themeColorPairs = new HashMap<Integer, ColorPair>() {{
        // In each of the three maps, entries 2 and 7 hold the same values, as do entries 4 and 8;
        // editing one leaves its twin unchanged.
        put(1, new ColorPair(-14275553, -11643068));
        put(2, new ColorPair(-12177908, -9346747));
        put(3, new ColorPair(-14540254, -10066330));
        put(4, new ColorPair(-11724253, -6332585));
        put(5, new ColorPair(-4937825, -6779512));
        put(6, new ColorPair(-2697514, -8092540));
        put(7, new ColorPair(-12177908, -9346747));
        put(8, new ColorPair(-11724253, -6332585));
    }};

    //抽取出阅读页所有的ad分区模板配色
    HashMap<Integer, ThemeStyle> themeDetailStyles = new HashMap<Integer, ThemeStyle>() {{
        // For keys 1 to 5, 7 and 8, the second and third arguments equal the ColorPair under the
        // same key; key 6 differs from its pair.
        put(1, new ThemeStyle(-2036269, -14275553, -11643068, -1, -8354182));
        put(2, new ThemeStyle(-68129, -12177908, -9346747, -1, -4610427));
        put(3, new ThemeStyle(-1, -14540254, -10066330, -1, -6316129));
        put(4, new ThemeStyle(-4115, -11724253, -6332585, -1, -4221810));
        put(5, new ThemeStyle(-12765387, -4937825, -6779512, -1, -9936805));
        put(6, new ThemeStyle(-14540254, -12303292, -11776948, -1907998, -12961222));
        put(7, new ThemeStyle(-68129, -12177908, -9346747, -1, -4610427));
        put(8, new ThemeStyle(-4115, -11724253, -6332585, -1, -4221810));
    }};

    //抽取出阅读页所有的ad分区模板配色
    HashMap<Integer, ThemeStyle> themeFullStyles = new HashMap<Integer, ThemeStyle>() {{
        // In every entry the third and fifth arguments are equal. The second argument matches the
        // detail style's second argument for every key except 6.
        put(1, new ThemeStyle(438444578, -14275553, -1507447777, -2628661, -1507447777));
        put(2, new ThemeStyle(440806924, -12177908, -1505350132, -661819, -1505350132));
        put(3, new ThemeStyle(438444578, -14540254, -1507712478, -592138, -1507712478));
        put(4, new ThemeStyle(441260579, -11724253, -1504896477, -138015, -1504896477));
        put(5, new ThemeStyle(448047007, -4937825, -1498110049, -13291732, -1498110049));
        put(6, new ThemeStyle(443576432, -9408400, -1502580624, -15329770, -1502580624));
        put(7, new ThemeStyle(440806924, -12177908, -1505350132, -661819, -1505350132));
        put(8, new ThemeStyle(441260579, -11724253, -1504896477, -138015, -1504896477));
    }};

}
