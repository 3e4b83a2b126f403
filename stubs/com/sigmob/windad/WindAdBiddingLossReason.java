// Stand-in for the Sigmob ad SDK's WindAdBiddingLossReason.
package com.sigmob.windad;

public class WindAdBiddingLossReason {
    public static final int LOSS_REASON_LOW_PRICE = 1;
}
