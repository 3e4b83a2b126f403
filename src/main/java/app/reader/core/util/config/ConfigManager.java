package app.reader.core.util.config;

import app.reader.core.feature.config.model.AdConfigs;

/**
 * The app's running configuration from the server. appConfig is null until it has been loaded;
 * screens then show none of what it configures.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public volatile AdConfigs appConfig;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
