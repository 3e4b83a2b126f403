// Stand-in for the Galtedor ad SDK's RewardAdApi.
package com.galtedor.adsdk;

public class RewardAdApi {
}
