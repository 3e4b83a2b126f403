package app.core.mode;

import app.reader.mode.AppRunMode;

/**
 * Singleton door to the screen mode kept by {@link AppRunMode.ScreenModeUtils}.
 */
public class ScreenModeUtils {

    public static final ScreenModeUtils INSTANCE = new ScreenModeUtils();

    private ScreenModeUtils() {
    }

    public void setMode(int mode) {
        AppRunMode.ScreenModeUtils.setMode(mode);
    }
}
