/*
 * Group ad view that places two native ads in left and right containers using the vertical dual
 * layout. The remove-cover view found in onCreateView is handed to the read-view listener on
 * close, with the count 1 and the live flag.
 */
package com.evveza.ad.view.screen;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.handle.view.AdRemoveCoverView;

public class ScreenVerticalDual extends YYGroupAdView {

    AdRemoveCoverView removeCoverView;

    public ScreenVerticalDual(@NonNull Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_vertical_dual;
    }

    @Override
    public void onAdClose() {
        // No listener means the close is not forwarded.
        if (readViewListener == null) return;
        // This layout reports 1, while the across and three-ad layouts report 2 and 3.
        // removeCoverView is null if onCreateView has not yet run.
        readViewListener.onAdClosed(removeCoverView, 1, isContainsLive());
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_vertical_dual_remove_cover);
    }

    @Override
    protected ViewGroup findParent(YYSingleNativeView singleView) {
        // Index 0 maps to the left container, and all other indexes map to the right.
        if (singleView.getChildrenIndex() == 0) {
            return (ViewGroup) findViewById(R.id.yyad_screen_vertical_dual_left);
        } else {
            return (ViewGroup) findViewById(R.id.yyad_screen_vertical_dual_right);
        }
    }

}
