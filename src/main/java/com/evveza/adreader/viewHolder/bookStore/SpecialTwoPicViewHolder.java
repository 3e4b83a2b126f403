/*
 * Renders a special slot as two rounded pictures, left and right, from the first two items of the
 * render object's list. Each picture has its own tap handler that passes its item and an analytics
 * trace to the listener. Both handlers share one params map holding the page level, and
 * viewRecycled clears both bitmaps when the holder is reused.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.core.module.data.model.store.bean.BookStoreSpecialBean;
import ma.my.m9.mr.image.GlideImageLoader;

public class SpecialTwoPicViewHolder extends BaseViewHolder {

    private View mLeftContainer;
    private ImageView mLeftPic;
    private View mRightContainer;
    private ImageView mRightPic;

    public SpecialTwoPicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mLeftContainer = itemView.findViewById(R.id.item_special_contain_left);
        mLeftPic = itemView.findViewById(R.id.special_left_pic);
        mRightContainer = itemView.findViewById(R.id.item_special_contain_right);
        mRightPic = itemView.findViewById(R.id.special_right_pic);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        changeViewHolderBackground();
        try {
            List<Object> list = renderObject.map.get(renderObject.mapKey);
            if (list == null) {
                return;
            }
            BookStoreSpecialBean.SpecialItem leftBean = (BookStoreSpecialBean.SpecialItem) list.get(0);
            // With a single item, get(1) throws before idList is cleared, so the catch below
            // returns with the previous ids, pictures and handlers unchanged.
            BookStoreSpecialBean.SpecialItem rightBean = (BookStoreSpecialBean.SpecialItem) list.get(1);
            // Both ids are recorded after the clear, each flagged true when that item's source
            // equals 3.
            idList.clear();
            idList.put(leftBean.id, 3 == leftBean.source);
            idList.put(rightBean.id, 3 == rightBean.source);
            GlideImageLoader.loadFitCenterRounded(mLeftPic, leftBean.imageUrl, 10);
            HashMap<String, String> params = new HashMap<>();
            params.put("plv", String.valueOf(pageLevel));
            // The trace is built on tap, so it uses the book trace current at that moment along
            // with the tapped item's id and the page level.
            mLeftContainer.setOnClickListener(v -> listener.onClickListener(leftBean, Analytics.getInstance().buildTraceWithParams(renderObject.getBookTrace(), "33-5-2", leftBean.id + "", params)));
            GlideImageLoader.loadFitCenterRounded(mRightPic, rightBean.imageUrl, 10);
            mRightContainer.setOnClickListener(v -> listener.onClickListener(rightBean, Analytics.getInstance().buildTraceWithParams(renderObject.getBookTrace(), "33-5-2", rightBean.id + "", params)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure clearing either picture is logged under "recycled_tag" instead of propagating;
        // if the left one throws, the right one is not cleared.
        try {
            mLeftPic.setImageBitmap(null);
            mRightPic.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }

}
