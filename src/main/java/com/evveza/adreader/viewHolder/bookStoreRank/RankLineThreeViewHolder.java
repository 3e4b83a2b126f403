/*
 * Shows one ranked book, taken from the first entry of the render object's list, as a name, a
 * rounded cover and a top-right tag. Tapping the cover container hands the book and an analytics
 * trace to the listener. The book id goes into idList.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;

import java.util.List;

import app.core.module.stat.trace.Analytics;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankLineThreeViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mTagTopRight;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.book_cover_container);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // When the list is absent nothing is rebound, so the holder keeps whatever it last
        // displayed; entries after the first are ignored.
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list == null) {
            return;
        }
        renderObject.getBookTrace();
        BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) list.get(0);
        idList.clear();
        // idList is reset to this single id, marked true when the source equals 3.
        idList.put(bean.getId(), 3 == bean.getSource());
        mBookName.setText(bean.getBookName());
        // Visibility follows two inputs: no icon URL together with an icon id other than 2 hides
        // the tag, and any other combination shows it, such as a blank URL with icon id 2.
        if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
            mTagTopRight.setVisibility(View.GONE);
        } else {
            mTagTopRight.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bean.getBookPic(), 8);

        // The trace is assembled only when the tap occurs, using the book trace and the book id.
        mBookContainer.setOnClickListener(v ->
                listener.onClickListener(bean, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + "")));
    }
}
