package ad.sdk.core.coupon.bean;

/**
 * A coupon shown with an ad. ruleType 1 is "spend ruleThreshold, save ruleValue", 3 is a discount
 * of ruleValue, anything else an amount off. validTime (minutes) wins over endTime (a date) when
 * not 0.
 */
public class CouponBean {
    public int ruleType;
    public String ruleValue;
    public String ruleThreshold;
    public int validTime;
    public String endTime;
}
