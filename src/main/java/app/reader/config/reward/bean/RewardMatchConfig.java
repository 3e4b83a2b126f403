package app.reader.config.reward.bean;

import java.util.List;

/**
 * One entry of videoOverlayCfgList. levelIds lists the tactic levels (comma separated) it serves;
 * empty means fallback. ecpmRanges map an ad's ecpm to a level.
 */
public class RewardMatchConfig {
    public String levelIds;
    public List<EcpmRange> ecpmRanges;

    @Override
    public String toString() {
        return "RewardMatchConfig{levelIds='" + levelIds + "', ecpmRanges=" + ecpmRanges + '}';
    }
}
