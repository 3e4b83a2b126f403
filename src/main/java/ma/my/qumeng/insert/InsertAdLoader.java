package ma.my.qumeng.insert;

import android.content.Context;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ma.my.qumeng.QumengLoads;

/**
 * Qumeng interstitial: one request; the loaded ad goes to the listener as a QumengInsertAd.
 */
public class InsertAdLoader {

    public void load(Context context, AdRequest slot, InsertLoadListener listener) {
        QumengLoads.request(slot, QumengLoads.TYPE_INSERT, new QumengLoads.Callback() {
            @Override
            public void onLoaded(IMultiAdObject adObject) {
                QumengInsertAd ad = new QumengInsertAd(adObject, slot);
                ad.setStyle(13);
                ad.setCp("qtt");
                ad.setAdRequestId(adObject.getRequestId());
                ad.setEcpm(adObject.getECPM());
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onFailed(String message) {
                listener.onLoadFailure(0, message, slot);
                listener.onError(0, message, slot);
            }
        });
    }
}
