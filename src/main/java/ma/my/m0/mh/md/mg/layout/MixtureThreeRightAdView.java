/*
 * Three-slot view with two ads stacked on the left and one on the right, plus a remove-cover view
 * looked up when the view is created.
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

public class MixtureThreeRightAdView extends AdViewBase {

    /**
     * Null until onCreateView runs, and getRemoveCoverView returns it as it is.
     */
    public AdRemoveCoverView removeCoverView;

    public MixtureThreeRightAdView(Context context,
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
        return R.layout.yyad_rpc_mixture_three_right;
    }

    @Override
    public ViewGroup getChildContainer(int childrenIndex) {
        ViewGroup group;
        // Index 0 is the top-left slot and 1 the right slot; any other index goes to the
        // bottom-left slot.
        if (childrenIndex == 0) {
            group = findViewById(R.id.yyad_screen_mixture_three_left_top);
        } else if (childrenIndex == 1) {
            group = findViewById(R.id.yyad_screen_mixture_three_right);
        } else {
            group = findViewById(R.id.yyad_screen_mixture_three_left_bottom);
        }
        return group;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_mixture_three_remove_cover);
    }

    @Override
    public int getLayout() {
        // Returns the same layout code, 406, as MixtureThreeLeftAdView.
        return 406;
    }
}
