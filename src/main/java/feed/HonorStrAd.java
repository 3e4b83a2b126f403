/*
 * Template view for a NativeAd2 built on BaseCouponMatchTemplate that supplies the Honor logo and
 * default icon. Once the base view exists, it reads the ad's behavior code and, for code 12, hides
 * buttonStrView and shows buttonHonor in its place.
 */
package feed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.BaseCouponMatchTemplate;

public class HonorStrAd extends BaseCouponMatchTemplate<NativeAd2> {

    public HonorStrAd(Context context, NativeAd2 appAd,
                                 AdListener2 adListener2) {
        super(context, appAd, adListener2);
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_honor;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        new StringBuilder().append("荣耀插页广告，行为: ").append(nativeAd.commonParams().getBehavior())
                .append(" 是否是下载: ").append(nativeAd.commonParams().getBehavior() == 12)
                .append(" 标题: ").append(getAdTitle()).append(" 描述: ").append(getAdDesc()).toString();
        // The check reads commonParams() after super.onCreateView(), so the swap applies to the
        // views the base class just set up. Adding buttonHonor to clickList makes the replacement
        // button clickable.
        if (nativeAd.commonParams().getBehavior() == 12) {
            buttonStrView.setVisibility(View.GONE);
            buttonHonor.setVisibility(View.VISIBLE);
            clickList.add(buttonHonor);
        }
    }
}
