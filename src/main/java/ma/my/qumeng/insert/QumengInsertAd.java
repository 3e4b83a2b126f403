package ma.my.qumeng.insert;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Collections;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;
import ma.my.qumeng.QumengLoads;

/**
 * A Qumeng interstitial ad: shown in a dialog holding the SDK's view of the ad.
 */
public class QumengInsertAd extends InsertAd<IMultiAdObject> {

    public QumengInsertAd(IMultiAdObject adObject, AdRequest slot) {
        super(adObject, slot);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd == null) {
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        View view = nativeAd.getVideoView(activity);
        if (view != null) {
            container.addView(view);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        dialog.setOnDismissListener(d -> onAdClose());
        QumengLoads.bind(nativeAd, container, Collections.singletonList(container),
                this::onAdExposed, this::onAdClick);
        dialog.show();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.winNotice(price);
        }
    }

    @Override
    public void biddingFail(int price, int type, String winAd, BiddingReport report) {
        if (nativeAd != null) {
            nativeAd.lossNotice(price, type == 2 ? "1002" : "1001", winAd);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
