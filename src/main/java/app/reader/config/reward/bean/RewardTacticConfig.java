package app.reader.config.reward.bean;

import java.util.List;

/**
 * One entry of rtlList: for a tactic type (1001 text link, 1002 banner, 1003 overlay, 1004
 * chapter), the level that today's reading minutes fall into.
 */
public class RewardTacticConfig {
    public int tacticType;
    public List<TacticLevel> levels;

    /** Reading minutes in [minMinutes, maxMinutes) give level. */
    public static class TacticLevel {
        public int minMinutes;
        public int maxMinutes;
        public int level;
    }
}
