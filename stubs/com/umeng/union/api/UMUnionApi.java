// Stand-in for the Umeng Union ad SDK's UMUnionApi.
package com.umeng.union.api;

import android.view.View;
import com.umeng.union.UMNativeAD;

public class UMUnionApi {
    public interface AdEventListener {
        void onClicked(View view);

        void onError(int value, String text);

        void onExposed();
    }

    public static class AdLoadListener<T> {
        public void onSuccess(UMUnionApi.AdType adType, UMNativeAD uMNativeAD) {}

        public void onFailure(UMUnionApi.AdType adType, String text) {}
    }

    public static class AdType {
        /** The feed ad type. */
        public static final AdType FEED = new AdType();
    }
}
