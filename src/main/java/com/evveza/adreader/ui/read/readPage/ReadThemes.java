package com.evveza.adreader.ui.read.readPage;

import android.graphics.Color;

/**
 * The reader's page themes by skin index: 0 parchment, 1 green, 2 white, 3 gray, 4 pink,
 * 5 brown, 6 night.
 */
public final class ReadThemes {
    public static final int NIGHT = 6;
    public static final int PARCHMENT = 0;

    private static final int[] BG = {
            Color.parseColor("#F5EFDC"), Color.parseColor("#CCE8CF"), Color.parseColor("#FFFFFF"),
            Color.parseColor("#DDDDDD"), Color.parseColor("#F9E4E4"), Color.parseColor("#E3D3B8"),
            Color.parseColor("#1E1E1E")};
    private static final int[] TEXT = {
            Color.parseColor("#3B3022"), Color.parseColor("#233823"), Color.parseColor("#222222"),
            Color.parseColor("#333333"), Color.parseColor("#4A2A2A"), Color.parseColor("#3E2C14"),
            Color.parseColor("#8C8C8C")};

    private ReadThemes() {
    }

    private static int index(int skinTheme) {
        return skinTheme >= 0 && skinTheme < BG.length ? skinTheme : 0;
    }

    public static int bgColor(int skinTheme) {
        return BG[index(skinTheme)];
    }

    public static int textColor(int skinTheme) {
        return TEXT[index(skinTheme)];
    }

    public static int count() {
        return BG.length;
    }
}
