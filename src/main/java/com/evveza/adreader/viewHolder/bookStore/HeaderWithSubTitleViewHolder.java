/*
 * Binds a single-entry section header made of a title shown as text or as an image, an optional
 * subtitle and an optional right-side link. renderView takes the first element of the section list
 * as the header data. A click on the right-side view hands that data and a built trace to the
 * holder listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import ma.my.m9.mr.image.GlideImageLoader;
import app.reader.core.util.info.BasicInfoHolder;

public class HeaderWithSubTitleViewHolder extends BaseViewHolder {
    private ImageView mTitleImg;
    private TextView mTitleText;
    private TextView mSubTitleView;
    private TextView mSeeMoreView;

    public HeaderWithSubTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);

        mTitleImg = convertView.findViewById(R.id.header_with_sub_img);
        mTitleText = convertView.findViewById(R.id.header_with_title);
        mSubTitleView = convertView.findViewById(R.id.header_with_sub_title);
        mSeeMoreView = convertView.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        BookStoreRenderObject rddObject = (BookStoreRenderObject) viewRenderObject;
        List<Object> dataList = rddObject.map.get(rddObject.mapKey);
        if (dataList == null) {
            return;
        }
        // Only index 0 is read. A null list returns early and leaves the previous bind's content
        // in place.
        BookStoreHeaderOnlyText onlyText = (BookStoreHeaderOnlyText) dataList.get(0);
        // The global title-image setting picks text or image. In image mode an empty URL leaves no
        // title visible at all, since the text view is hidden too.
        if (!BasicInfoHolder.getInstance().isTitleImageEnabled()) {
            mTitleText.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.GONE);
            mTitleText.setText(onlyText.getDisplayName());
        } else {
            mTitleText.setVisibility(View.GONE);
            // 标题图片加载
            if (TextUtils.isEmpty(onlyText.getDisplayNameImgUrl())) {
                mTitleImg.setVisibility(View.GONE);
            } else {
                mTitleImg.setVisibility(View.VISIBLE);
                GlideImageLoader.load2(mTitleImg, onlyText.getDisplayNameImgUrl());
            }
        }

        mSubTitleView.setText(onlyText.getSubTitle());
        // Visibility is reset to GONE before each check so that a recycled holder does not keep a
        // previous header's subtitle or link showing.
        mSubTitleView.setVisibility(View.GONE);
        if (!"".equals(onlyText.getSubTitle())) {
            mSubTitleView.setVisibility(View.VISIBLE);
        }

        mSeeMoreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(onlyText.getRightSideText())) {
            mSeeMoreView.setVisibility(View.VISIBLE);
            mSeeMoreView.setText(onlyText.getRightSideText());
        }

        // The listener is attached even while the link is hidden. It builds a 33-6-2 trace with
        // the page level and, unlike the two-rank header, reports no event itself.
        mSeeMoreView.setOnClickListener(v -> {
            String key = "33-6-2";
            Map<String, String> map = new HashMap<>();
            map.put("plv", String.valueOf(pageLevel));
            String trackMap = Analytics.getInstance().buildTrace(rddObject.getSectionTrace(), key, onlyText.getId() + "", map);
            listener.onClickListener(onlyText, trackMap);
        });
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Drops the title image on recycle. Failures are logged, not rethrown.
            mTitleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
