/*
 * Renders a book-store special slot as one rounded picture taken from the first item of the render
 * object's list. A tap on its container passes that item and an analytics trace to the listener.
 * renderView fills idList and the click handler, and viewRecycled drops the bitmap when the holder
 * is reused.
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

public class SpecialSinglePicViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mSinglePic;

    public SpecialSinglePicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.item_special_contain);
        mSinglePic = itemView.findViewById(R.id.special_single_pic);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // The background is changed before the data check, so an item with a missing or empty list
        // still gets it but keeps its previous picture and click handler.
        changeViewHolderBackground();
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list == null || list.isEmpty()) {
            return;
        }
        BookStoreSpecialBean.SpecialItem bean = (BookStoreSpecialBean.SpecialItem) list.get(0);
        // idList is cleared first so it holds just this item's id, flagged true when its source
        // equals 3.
        idList.clear();
        idList.put(bean.id, 3 == bean.source);
        GlideImageLoader.loadFitCenterRounded(mSinglePic, bean.imageUrl, 10);
        HashMap<String, String> params = new HashMap<>();
        params.put("plv", String.valueOf(pageLevel));
        // The trace is built when the tap happens, from the book trace, this item's id and the
        // page level held in params.
        mBookContainer.setOnClickListener(v -> listener.onClickListener(bean, Analytics.getInstance().buildTraceWithParams(renderObject.getBookTrace(), "33-5-2", bean.id + "", params)));
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mSinglePic.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
