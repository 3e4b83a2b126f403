package com.evveza.adreader.bean.app;

import app.config3.JsonUtils;

/**
 * The reader's display settings as the pages and dialogs read them.
 */
public class ReadSettingInfo {

    /** Stored flag holding the night mode that save() keeps. */
    public static final String KEY_NIGHT = "read_setting_night";

    private boolean night;

    public ReadSettingInfo(boolean night) {
        this.night = night;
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
    }
}
