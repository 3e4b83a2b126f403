/*
 * View that stacks two native ads top and bottom in the across-dual layout and exposes a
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

public class AcrossDualAdView extends AdViewBase {

    /**
     * Stays null until onCreateView looks it up, so getRemoveCoverView returns null before that
     * point.
     */
    public AdRemoveCoverView removeCoverView;

    public AcrossDualAdView(Context context,
                            List<NativeAd2> adInfos,
                            AdViewListener listener) {
        super(context, adInfos, listener);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_across_dual;
    }

    @Override
    public ViewGroup getChildContainer(int childrenIndex) {
        ViewGroup group;
        // Index 0 is the top slot; every other index, such as 1 or 5, falls to the bottom slot.
        if (childrenIndex == 0) {
            group = findViewById(R.id.yyad_screen_across_dual_top);
        } else {
            group = findViewById(R.id.yyad_screen_across_dual_bottom);
        }
        return group;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_across_dual_remove_cover);
    }

    @Override
    public int getLayout() {
        return 404;
    }
}
