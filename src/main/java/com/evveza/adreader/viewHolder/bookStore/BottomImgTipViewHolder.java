/*
 * Shows a fixed bottom tip image in the book store list, adding a 50dp bottom margin when
 * AppRunMode.ScreenModeUtils reports screen mode 2. The background is set on each render and
 * cleared when the holder is recycled.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import app.config3.DensityUtil;
import app.reader.mode.AppRunMode;

public class BottomImgTipViewHolder extends BaseViewHolder {
    private ImageView bottomTipImg;

    public BottomImgTipViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bottomTipImg = rootView.findViewById(R.id.book_store_item_bottom_img);
        // The margin is set once when the views are looked up, so a screen-mode change after that
        // does not affect existing holders.
        if(AppRunMode.ScreenModeUtils.getScreenMode() == 2){
            ((RelativeLayout.LayoutParams)bottomTipImg.getLayoutParams()).bottomMargin = DensityUtil.dp2px(50.0F);
        }
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);
        bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips);
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Any exception from clearing the background is logged under "recycled_tag" instead of
        // reaching the recycler.
        try {
            bottomTipImg.setBackground(null);
        } catch (Exception e){
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
