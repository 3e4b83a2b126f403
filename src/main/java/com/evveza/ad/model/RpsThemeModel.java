/*
 * Holds a theme of four int colors, for the background, title, description and button text, each
 * set through the constructor and left as public fields.
 */
package com.evveza.ad.model;

import com.evveza.ad.base.v2.theme.ThemeModel;

public class RpsThemeModel extends ThemeModel {

    public int bgColor;
    public int titleColor;
    public int descColor;
    public int buttonTextColor;

    public RpsThemeModel(int bgColor, int titleColor, int descColor,int buttonTextColor) {
        this.bgColor = bgColor;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.buttonTextColor = buttonTextColor;
    }
}
