// Stand-in for the Umeng Union ad SDK's UMUnionSdk.
package com.umeng.union;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    public static void loadFeedAd(UMAdConfig uMAdConfig, UMUnionApi.AdLoadListener adLoadListener) {}
}
