// Stand-in for the Pangle (TT) ad SDK's TTClientBidding.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
}
