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

    public int video_width;
    public int video_height;

    public int getNativeType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public View getVideoView(android.content.Context context) {
        return null;
    }

    public int getEcpm() {
        return 0;
    }

    public com.galtedor.adsdk.base.MhCouponInfo getCouponInfo() {
        return null;
    }

    public void onExposed(View view, View view2, int value, int value2) {}

    public void onClicked(View view) {}

    public String getImgUrl() {
        return null;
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
