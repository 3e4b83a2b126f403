/*
 * Ad details saying whether e-commerce info exists and giving a discount description.
 */
package app.ads.sdk.core.obj.info;

public interface AdInfo {

    boolean isHasEComInfo();

    String getDiscountDesc();
}
