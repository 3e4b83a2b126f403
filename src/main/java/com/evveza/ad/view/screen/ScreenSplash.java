/*
 * Group ad view for a centered splash-style popup that puts every native ad straight into its root
 * view. Once the view is created, the root is resized to a fraction of the screen and centered.
 * The close and create-view hooks are empty.
 */
package com.evveza.ad.view.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.common.YYScreenUtil;

public class ScreenSplash extends YYGroupAdView {

    public ScreenSplash(@NonNull Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_screen_splash;
    }

    @Override
    public void onViewCreated() {
        // The cast requires the root's parent to supply FrameLayout layout params, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        int screenWidth = YYScreenUtil.getWidth(getContext());
        int screenHeight = YYScreenUtil.getHeight(getContext());

        // If either screen dimension reads 0, the root keeps its layout params unchanged.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }
        // For a 1080 by 1920 screen this gives a width of 864 and a height of 1440. The float
        // products are truncated toward zero by the int cast.
        layoutParams.width = (int) (screenWidth * 0.8f);
        layoutParams.height = (int) (screenHeight * 0.75f);
        layoutParams.gravity = Gravity.CENTER;

        // The params object is reassigned so the new size and gravity take effect.
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    protected ViewGroup findParent(YYSingleNativeView singleView) {
        // Every child ad, whatever its index, shares the root as its container.
        return (ViewGroup) rootView;
    }
}
