/*
 * View that places two native ads left and right in the vertical-dual layout and exposes a
 * remove-cover view found when the view is created.
 */
package ma.my.m0.mh.md.mg.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.handle.view.AdRemoveCoverView;

import java.util.List;

import ad.core.nativead.NativeAd2;
import sdk.ad.module.core.view.base.AdViewBase;
import app.ad.core.listener.AdViewListener;

public class VerticalDualAdView extends AdViewBase {

    /**
     * Stays null until onCreateView looks it up, so getRemoveCoverView returns null before that
     * point.
     */
    public AdRemoveCoverView removeCoverView;

    public VerticalDualAdView(Context context, List<NativeAd2> adInfos, AdViewListener listener) {
        super(context, adInfos, listener);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_vertical_dual;
    }

    @Override
    public ViewGroup getChildContainer(int childrenIndex) {
        ViewGroup childContainer;
        // Index 0 is the left slot; every other index falls to the right slot.
        if (childrenIndex == 0) {
            childContainer = findViewById(R.id.yyad_screen_vertical_dual_left);
        } else {
            childContainer = findViewById(R.id.yyad_screen_vertical_dual_right);
        }
        return childContainer;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_vertical_dual_remove_cover);
    }

    @Override
    public int getLayout() {
        return 405;
    }
}
