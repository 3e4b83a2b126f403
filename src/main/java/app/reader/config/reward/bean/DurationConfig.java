package app.reader.config.reward.bean;

/**
 * One entry of videoChapterCfgList (reward video at chapter end). levelIds lists the tactic levels
 * (comma separated) it serves; empty means fallback.
 */
public class DurationConfig {
    public String levelIds;

    @Override
    public String toString() {
        return "DurationConfig{levelIds='" + levelIds + "'}";
    }
}
