package app.reader.manager;

import app.ad.config.popup.AppPopConfigManager;
import app.ad.manager.AdManager;
import app.ad.manager.AdSettings;

/**
 * The reader module's entry to the ad module's settings and pop-up configs, both held by
 * {@link AdManager}.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public AdSettings getAdSettings() {
        return AdManager.getInstance().getSettings();
    }

    public AppPopConfigManager getAppPopManager() {
        return AdManager.getInstance().getAppPopManager();
    }
}
