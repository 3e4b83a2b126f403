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

    public boolean getInteractionType() {
        return false;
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
