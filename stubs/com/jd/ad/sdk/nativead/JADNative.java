// Stand-in for the JD ad SDK's JADNative. No network: loadAd answers on the main looper with an ad
// built from the slot id (its data in getDataList), or with a load failure when the slot id is
// empty. Registering the ad's views reports the exposure, and a tap on them a click.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import java.util.ArrayList;
import java.util.List;

public class JADNative {
    /** Error code answered for an empty slot id. */
    static final int ERROR_NO_SLOT_ID = 10001;

    private final JADSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<JADMaterialData> dataList;

    public JADNative(JADSlot jADSlot) {
        this.slot = jADSlot;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    public JADVideoReporter getJADVideoReporter() {
        return new JADVideoReporter();
    }

    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> list, ArrayList<Object> arrayList, JADNativeInteractionListener jADNativeInteractionListener) {
        if (jADNativeInteractionListener == null) {
            return;
        }
        if (list != null) {
            for (View view : list) {
                view.setOnClickListener(jADNativeInteractionListener::onClick);
            }
        }
        main.post(jADNativeInteractionListener::onExposure);
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public com.jd.ad.sdk.dl.model.JADExtra getJADExtra() {
        return new com.jd.ad.sdk.dl.model.JADExtra();
    }

    public void loadAd(JADNativeLoadListener jADNativeLoadListener) {
        if (jADNativeLoadListener == null) {
            return;
        }
        main.post(() -> {
            String slotId = slot == null ? null : slot.getSlotID();
            if (TextUtils.isEmpty(slotId)) {
                jADNativeLoadListener.onLoadFailure(ERROR_NO_SLOT_ID, "slot id is empty");
                return;
            }
            dataList = new ArrayList<>();
            dataList.add(new JADMaterialData(slotId));
            jADNativeLoadListener.onLoadSuccess();
        });
    }
}
