package app.ad.manager;

/**
 * platId stays 0 and debug mode off until setPlatform sets both together.
 */
public class AdSettings {

    // 基础配置：平台id，默认为 0
    private int platId = 0;

    // 调试模式，默认关闭
    private boolean debugMode;

    public int getPlatId() {
        return platId;
    }

    public void setPlatform(int platformId, boolean debug) {
        this.platId = platformId;
        debugMode = debug;
    }

    /**
     * @return true 调试模式开启
     */
    public boolean isDebug() {
        return debugMode;
    }

    /**
     * Callers read the debug switch under these names as well; each answers isDebug().
     */
    public boolean isDebugEnabled() {
        return isDebug();
    }

    public boolean isDebugMode() {
        return isDebug();
    }

    public boolean isDebugLog() {
        return isDebug();
    }

    public boolean isLogEnabled() {
        return isDebug();
    }

    public boolean isEnabled() {
        return isDebug();
    }

    public boolean trackPop() {
        return isDebug();
    }
}
