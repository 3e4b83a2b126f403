package com.evveza.ui.activity.wall.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;
import com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder;

import java.lang.ref.WeakReference;

import ad.core.nativead.NativeAd2;
import app.ad.model.view.ViewAd;
import sdk.ad.ui.wall.adapter.listener.WallAdListener;

/**
 * Small row of the ad wall: the ad's first picture beside its title, description and button;
 * the whole row takes the ad's clicks.
 */
public class SmallWallViewHolder extends YYAdViewHolder {

    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;

    public SmallWallViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, WallAdListener listener) {
        super(itemView, activityRef, listener);
    }

    @Override
    public void initViews() {
        imageView = findView(R.id.ad_mix_wall_small_image);
        titleView = findView(R.id.ad_mix_wall_small_title);
        descView = findView(R.id.ad_mix_wall_small_desc);
        buttonView = findView(R.id.ad_mix_wall_small_button);
    }

    @Override
    public void bindNativeAd(ViewAd response, int position) {
        super.bindNativeAd(response, position);
        interactionViews.clear();
        interactionViews.add(rootView);
        if (!(response instanceof NativeAd2)) {
            return;
        }
        NativeAd2 yyAd = (NativeAd2) response;
        titleView.setText(yyAd.getTitle());
        descView.setText(yyAd.getDesc());
        buttonView.setText(yyAd.buttonStr());
        interactionViews.add(buttonView);
        imageView.setImageResource(0);
        Activity context = activityRef.get();
        if (context != null && yyAd.getImageUrls() != null && yyAd.getImageUrls().size() > 0) {
            Glide.with(context).load(yyAd.getImageUrls().get(0)).into(imageView);
        }
        yyAd.registerViewForInteraction(rootView, null, buttonView, interactionViews, clickViews, downloadViews, listener);
    }
}
