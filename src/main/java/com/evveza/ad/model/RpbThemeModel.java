/*
 * Holds a theme made of a title color, a description color and a tag string, all set through the
 * constructor as public fields.
 */
package com.evveza.ad.model;

import com.evveza.ad.base.v2.theme.ThemeModel;

public class RpbThemeModel extends ThemeModel {

    public int titleColor;
    public int descColor;
    public String tag;

    public RpbThemeModel(int titleColor, int descColor, String tag) {
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.tag = tag;
    }
}
