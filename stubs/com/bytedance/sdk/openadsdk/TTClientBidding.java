// Stand-in for the Pangle (TT) ad SDK's TTClientBidding.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    default void win(Double price) {}

    default void loss(Double price, String reason, String winBidder) {}
}
