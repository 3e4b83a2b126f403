/*
 * Group ad view that shows three native ads, with one on the left and two stacked on the right.
 * onCreateView looks up the remove-cover view, and onAdClose reports that view to the read-view
 * listener with the count 3 and the live flag. findParent maps child indexes 0, 1 and anything
 * else to the left, right-top and right-bottom containers.
 */
package com.evveza.ad.view.screen;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.handle.view.AdRemoveCoverView;

public class ScreenMixtureThree extends YYGroupAdView {

    AdRemoveCoverView removeCoverView;

    public ScreenMixtureThree(@NonNull Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_rpc_mixture_three;
    }

    @Override
    public void onAdClose() {
        // Without a listener the close event is not reported.
        if (readViewListener == null) return;
        // removeCoverView is null here unless onCreateView ran first.
        readViewListener.onAdClosed(removeCoverView, 3, isContainsLive());
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        removeCoverView = findViewById(R.id.yyad_screen_mixture_three_remove_cover);
    }

    @Override
    protected ViewGroup findParent(YYSingleNativeView singleView) {
        // Indexes are checked in order, so 0 maps to left and 1 to right-top. Any larger index,
        // for example 2 or 5, lands in right-bottom.
        if (singleView.getChildrenIndex() == 0) {
            return (ViewGroup) findViewById(R.id.yyad_screen_mixture_three_left);
        } else if (singleView.getChildrenIndex() == 1) {
            return (ViewGroup) findViewById(R.id.yyad_screen_mixture_three_right_top);
        } else {
            return (ViewGroup) findViewById(R.id.yyad_screen_mixture_three_right_bottom);
        }
    }
}
