/*
 * Screen view for a NativeAd2 on ScreenDualVerticalView, used by the factory for the vertical-dual
 * reading-page slot. After the base setup, it sets the ad's logo bitmap and places it 11 dp tall
 * in the bottom end corner. A positive shake sensitivity reveals the shake group, shake view and
 * tip and registers all three in clickList.
 */
package ma.my.m0.mg.mg.mc.shake;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.ScreenDualVerticalView;

public class ShakeGroupAdViewD extends ScreenDualVerticalView<NativeAd2> {

    public ShakeGroupAdViewD(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onViewCreated(){
        super.onViewCreated();

        // A null ad leaves the view as the base set it up, because the logo and sensitivity both
        // come from nativeAd.
        if (nativeAd == null)
            return;

        logoView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        FrameLayout.LayoutParams logoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                YYUtils.dp2px(11.0F));
        // END rather than RIGHT puts the logo at the bottom left in right-to-left layouts. The 10
        // px margins are not scaled by dp2px.
        logoViewParams.gravity = Gravity.END | Gravity.BOTTOM;
        logoViewParams.setMargins(0, 0, 10, 10);
        logoView.setLayoutParams(logoViewParams);
        logoView.setAdjustViewBounds(true);

        // 摇一摇交互方式
        if (nativeAd.commonParams().getAdSensitivity() <= 0)
            return;

        // Reached for a positive sensitivity.
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        // All three shake views join clickList only in this branch, after being made visible.
        clickList.add(shakeGroup);
        clickList.add(shakeView);
        clickList.add(shakeTip);

    }
}
