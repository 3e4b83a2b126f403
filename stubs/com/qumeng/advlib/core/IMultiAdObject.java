// Stand-in for the Qumeng ad SDK's IMultiAdObject.
package com.qumeng.advlib.core;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public class IMultiAdObject {
    public int getMaterialType() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppLogoUrl() {
        return null;
    }

    public AppInformation getAppInformation() {
        return null;
    }

    public android.view.View getVideoView(android.content.Context context) {
        return null;
    }

    public boolean isValid() {
        return true;
    }

    public String getAppPackageName() {
        return null;
    }

    public void winNotice(int price) {
    }

    public void lossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
    }

    public String getRequestId() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public List<String> getImageUrls() {
        return null;
    }

    public Pair getMediaSize() {
        return null;
    }

    public void bindEvent(ViewGroup viewGroup, List<View> list, IMultiAdObject.ADEventListener aDEventListener) {}

    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String text);
    }
}
