/*
 * Four-slot grid view of native ads in the four-spell layout; it has no remove-cover view and
 * empty creation hooks.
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

public class FourSpellAdView extends AdViewBase {

    public FourSpellAdView(Context context,
                           List<NativeAd2> adInfos,
                           AdViewListener listener) {
        super(context, adInfos, listener);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // Always null, since this layout has no cover view.
        return null;
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_four_spell;
    }

    @Override
    public ViewGroup getChildContainer(int childrenIndex) {
        ViewGroup group;
        // Indexes 0, 1 and 2 select top-left, top-right and bottom-left; any other index, such as
        // 3 or 7, selects bottom-right.
        if (childrenIndex == 0) {
            group = findViewById(R.id.yyad_rpc_four_spell_top_left);
        } else if (childrenIndex == 1) {
            group = findViewById(R.id.yyad_rpc_four_spell_top_right);
        } else if (childrenIndex == 2) {
            group = findViewById(R.id.yyad_rpc_four_spell_bottom_left);
        } else {
            group = findViewById(R.id.yyad_rpc_four_spell_bottom_right);
        }
        return group;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public int getLayout() {
        return 416;
    }
}
