/*
 * Banner view for a NativeAd2 built on MixBannerNormalView. After the base setup it shows the ad's
 * logo bitmap in the bottom end corner. For a positive shake sensitivity, it also reveals the
 * shake view and adds it to clickList.
 */
package ma.my.m0.mg.mg.mc.logo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.MixBannerNormalView;

public class LogoIconAdViewA extends MixBannerNormalView<NativeAd2> {

    public LogoIconAdViewA(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
    public void onViewCreated() {
        super.onViewCreated();

        // With no ad there is no logo or sensitivity to read, so the view stays as the base left
        // it.
        if (nativeAd == null)
            return;

        logoView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        // The logo is 11 dp tall with wrapped width, and adjustViewBounds lets that width follow
        // the bitmap's aspect ratio. The 10 margins are raw pixels, not dp.
        FrameLayout.LayoutParams logoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                YYUtils.dp2px(11.0F));
        logoViewParams.gravity = Gravity.END | Gravity.BOTTOM;
        logoViewParams.setMargins(0, 0, 10, 10);
        logoView.setLayoutParams(logoViewParams);
        logoView.setAdjustViewBounds(true);

        // 摇一摇交互方式
        if (nativeAd.commonParams().getAdSensitivity() > 0) {
            shakeView.setVisibility(View.VISIBLE);
            // The shake view joins clickList only in this branch, alongside being made visible.
            clickList.add(shakeView);
        }
    }



}
