/*
 * Group ad view that stacks two native ads in a top and a bottom container. onCreateView looks up
 * the remove-cover view. onAdClose passes that view to the read-view listener together with the
 * count 2 and the live flag.
 */
package com.evveza.ad.view.screen;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.handle.view.AdRemoveCoverView;

public class ScreenAcrossDual extends YYGroupAdView {

    AdRemoveCoverView removeCoverView;

    public ScreenAcrossDual(@NonNull Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_across_dual;
    }

    @Override
    public void onAdClose() {
        // With no listener attached, the close is dropped silently.
        if (readViewListener == null) return;
        // The value 2 matches the number of ad slots in this layout. removeCoverView is still null
        // if onCreateView has not run yet.
        readViewListener.onAdClosed(removeCoverView, 2, isContainsLive());
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_across_dual_remove_cover);
    }

    @Override
    protected ViewGroup findParent(YYSingleNativeView singleView) {
        // Index 0 fills the top slot, and any other index, such as 1, falls through to the bottom
        // slot.
        if (singleView.getChildrenIndex() == 0) {
            return (ViewGroup) findViewById(R.id.yyad_screen_across_dual_top);
        } else {
            return (ViewGroup) findViewById(R.id.yyad_screen_across_dual_bottom);
        }
    }
}
