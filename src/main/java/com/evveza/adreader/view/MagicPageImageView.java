package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import ma.my.m9.mr.image.GlideImageLoader;

/**
 * A tab title drawn as an image: imageUrl while its page is not selected, selectedImageUrl while
 * it is (the normal image when no selected one is given).
 */
@SuppressLint("ViewConstructor")
public class MagicPageImageView extends AppCompatImageView implements IPagerTitleView {

    private final String imageUrl;
    private final String selectedImageUrl;

    public MagicPageImageView(Context context, String imageUrl, String selectedImageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        this.selectedImageUrl = selectedImageUrl;
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        GlideImageLoader.load(this, imageUrl);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        GlideImageLoader.load(this, TextUtils.isEmpty(selectedImageUrl) ? imageUrl : selectedImageUrl);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        GlideImageLoader.load(this, imageUrl);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
