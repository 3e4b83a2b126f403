// Stand-in for the Honor ad SDK's HnCustomController.
package com.hihonor.adsdk.base.init;

public interface HnCustomController {
}
