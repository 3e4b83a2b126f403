package reader.ads.core.model.reward;

/**
 * The JSON extra sent with a reward video; clickId, when not 0, is reported as a click.
 */
public class RewardExtra {
    public int clickId;
}
