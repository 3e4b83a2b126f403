package app.reader.config.reward.bean;

/**
 * An ecpm range [min, max) and the level it maps to.
 */
public class EcpmRange {
    public int min;
    public int max;
    public int level;
}
