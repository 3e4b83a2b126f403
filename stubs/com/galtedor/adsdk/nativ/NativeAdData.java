// Stand-in for the Galtedor ad SDK's NativeAdData.
package com.galtedor.adsdk.nativ;

import android.view.View;

public class NativeAdData {
    public String getActionDescription() {
        return null;
    }

    public int getInteractType() {
        return 0;
    }

    public boolean getNativeType() {
        return false;
    }

    public int getEcpm() {
        return 0;
    }

    public Object getCouponInfo() {
        return null;
    }

    public void onExposed(View view, View view2, int value, int value2) {}

    public void onClicked(View view) {}

    public boolean getImgUrl() {
        return false;
    }

    public void registerNativeItemListener(NativeAdData.NativeAdItemListener nativeAdItemListener) {}

    public interface NativeAdItemListener {
        void onVideoPlayStart();

        void onVideoPlayError(int value);

        void onVideoPlayComplete();

        void onADClicked();

        void onADClosed();

        void onADExposed();

        void onIdle();

        void onDownloadFinished();

        void onProgressUpdate(int value);

        void onDownloadFailed();

        void onInstalled();
    }
}
