package com.evveza.adreader.bean.app;

import app.config3.JsonUtils;

/**
 * The reader's display settings as the pages and dialogs read them.
 */
public class ReadSettingInfo {

    /** Stored flag holding the night mode that save() keeps. */
    public static final String KEY_NIGHT = "read_setting_night";

    /** Stored values of the text size (sp), the flip mode and the skin theme. */
    public static final String KEY_FONT_SIZE = "read_setting_font_size";
    public static final String KEY_FLIP_MODE = "read_setting_flip_mode";
    public static final String KEY_SKIN_THEME = "read_setting_skin_theme";

    private boolean night;
    private int fontSize;
    private int flipMode;
    private int skinTheme;

    public ReadSettingInfo(boolean night) {
        this.night = night;
        this.fontSize = (int) JsonUtils.getLong(KEY_FONT_SIZE, 18);
        this.flipMode = (int) JsonUtils.getLong(KEY_FLIP_MODE, 1);
        this.skinTheme = (int) JsonUtils.getLong(KEY_SKIN_THEME, 0);
    }

    /** Text size in sp. */
    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /** Page flip mode: 1 cover, 2 simulation, 3 slide, 4 scroll. */
    public int getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    /** Index of the page theme (background and text colours). */
    /** As getSkinTheme (5: the brown skin). */
    public int getSkin() {
        return skinTheme;
    }

    public int getSkinTheme() {
        return skinTheme;
    }

    public void setSkinTheme(int skinTheme) {
        this.skinTheme = skinTheme;
    }

    /**
     * Night mode: dialogs lay their dark mask over themselves while it is on.
     */
    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    /**
     * Keeps the settings, so the next read of the settings shows them.
     */
    public void save() {
        JsonUtils.putBoolean(KEY_NIGHT, night);
        JsonUtils.putLong(null, KEY_FONT_SIZE, fontSize);
        JsonUtils.putLong(null, KEY_FLIP_MODE, flipMode);
        JsonUtils.putLong(null, KEY_SKIN_THEME, skinTheme);
    }
}
