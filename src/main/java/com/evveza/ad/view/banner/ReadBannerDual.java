/*
 * Group ad view that lays out two native ads side by side with the dual banner layout. Each child
 * goes into a container chosen by its index, and the close and creation hooks do nothing.
 */
package com.evveza.ad.view.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;

public class ReadBannerDual extends YYGroupAdView {

    public ReadBannerDual(Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpb_dual_banner;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    protected ViewGroup findParent(YYSingleNativeView singleView) {
        // Index 0 goes into the left container, and every other index, including any beyond 1,
        // goes into the right one.
        if (singleView.getChildrenIndex() == 0) {
            return (ViewGroup) findViewById(R.id.yyad_rpb_dual_banner_left);
        } else {
            return (ViewGroup) findViewById(R.id.yyad_rpb_dual_banner_right);
        }
    }
}
