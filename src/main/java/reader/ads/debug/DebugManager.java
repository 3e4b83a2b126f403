package reader.ads.debug;

import app.ad.manager.AdManager;

/**
 * Debug switches of the ad layer; the debug flag is the one set in {@link AdManager}'s settings.
 */
public class DebugManager {

    private static final DebugManager INSTANCE = new DebugManager();

    private final Config config = new Config();

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public boolean isDebugEnabled() {
            return AdManager.getInstance().getSettings().isDebug();
        }
    }
}
