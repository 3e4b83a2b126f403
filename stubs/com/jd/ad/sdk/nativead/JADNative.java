// Stand-in for the JD ad SDK's JADNative.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import java.util.ArrayList;
import java.util.List;

public class JADNative {
    public JADNative(JADSlot jADSlot) {}

    public void destroy() {}

    public JADVideoReporter getJADVideoReporter() {
        return new JADVideoReporter();
    }

    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> list, ArrayList<Object> arrayList, JADNativeInteractionListener jADNativeInteractionListener) {}

    public List<JADMaterialData> getDataList() {
        return null;
    }

    public com.jd.ad.sdk.dl.model.JADExtra getJADExtra() {
        return new com.jd.ad.sdk.dl.model.JADExtra();
    }

    public void loadAd(JADNativeLoadListener jADNativeLoadListener) {}
}
