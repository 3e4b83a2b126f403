package adsdk.core.config.model.bean;

/**
 * How bidding results are reported for one bidding source (identify): the factor (percent) applied
 * to the win price, whether the win ad and its name go back, and the sampling ratio (percent) of
 * detailed reports.
 */
public class BiddingReportConfig {
    public String identify;
    public int priceFactor;
    public int isReturnInfo;
    public int returnAdName;
    public int samplingRatio;
}
