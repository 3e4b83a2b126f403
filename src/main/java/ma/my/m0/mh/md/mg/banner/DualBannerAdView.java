/*
 * Banner view that shows two native ads side by side in the dual banner layout; it has no
 * remove-cover view and its creation hooks do nothing.
 */
package ma.my.m0.mh.md.mg.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.handle.view.AdRemoveCoverView;

import java.util.List;

import ad.core.nativead.NativeAd2;
import sdk.ad.module.core.view.base.AdViewBase;
import app.ad.core.listener.AdViewListener;

public class DualBannerAdView extends AdViewBase {

    public DualBannerAdView(Context context, List<NativeAd2> data, AdViewListener listener) {
        super(context, data, listener);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpb_dual_banner;
    }

    @Override
    public int getLayout() {
        return 302;
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // This banner has no remove-cover view, so callers always get null.
        return null;
    }

    @Override
    public ViewGroup getChildContainer(int childrenIndex) {
        ViewGroup childContainer;
        // Index 0 maps to the left container; any other index, including negative or out-of-range
        // values, maps to the right one.
        if (childrenIndex == 0) {
            childContainer = findViewById(R.id.yyad_rpb_dual_banner_left);
        } else {
            childContainer = findViewById(R.id.yyad_rpb_dual_banner_right);
        }
        return childContainer;
    }
}
