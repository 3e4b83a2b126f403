/*
 * Renders one ranked book as a wide row: name, a blurb, author, padded second-level category, a
 * top-right tag and a rounded cover, on a background chosen by the render object's color value.
 * Both the row and its read button pass the book and the same analytics trace to the listener, but
 * through different listener methods. mActivity supplies the resources for the blurb's text color.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

/**
 * 单行：简介、作者、分类、阅读书籍
 */

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mClassify;
    private TextView mBtnRead;
    private TextView mTagTopRight;

    /**
     * Kept for resource lookups in renderView; it is assigned both in the constructor and in
     * instantiateUI.
     */
    private Activity mActivity;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        mActivity = activity;
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mClassify = itemView.findViewById(R.id.tv_book_type);
        mBtnRead = itemView.findViewById(R.id.button_read_book);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
        mActivity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // A missing list returns early and leaves the previous book on screen; only the first item
        // is used.
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list == null) {
            return;
        }
        BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) list.get(0);
        idList.clear();
        // idList is reset to just this book, flagged true when its source equals 3.
        idList.put(bean.getId(), 3 == bean.getSource());
        mBookName.setText(bean.getBookName());
        // Only an exactly empty recommendation falls back to the intro; a null one is not equal to
        // "" and is passed to formatText as it is.
        if ("".equals(bean.getRecommend())) {
            mBookInfo.setText(JsonUtils.formatText(bean.getIntro()));
        } else {
            mBookInfo.setText(JsonUtils.formatText(bean.getRecommend()));
        }
        mBookAuthor.setText(bean.getAuthorName());
        // The spaces pad the category text on both sides.
        mClassify.setText(" " + bean.getClassifySecondName() + " ");
        // The tag stays hidden only when there is no icon URL and the icon id is not 2.
        if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
            mTagTopRight.setVisibility(View.GONE);
        } else {
            mTagTopRight.setVisibility(View.VISIBLE);
        }
        // Colors 0 to 3 each set both the row background and the blurb color; any other value
        // changes neither, so a recycled row keeps the look from its last render.
        switch (renderObject.color) {
            case 0:
                mBookContainer.setBackgroundColor(Color.WHITE);
                mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.black999));
                break;
            case 1:
                mBookContainer.setBackgroundResource(R.drawable.bg_rank_pink_rectangle);
                mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_pink));
                break;
            case 2:
                mBookContainer.setBackgroundResource(R.drawable.bg_rank_yellow_rectangle);
                mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_yellow));
                break;
            case 3:
                mBookContainer.setBackgroundResource(R.drawable.bg_rank_blue_rectangle);
                mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_blue));
                break;
            default:
                break;
        }
        GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bean.getBookPic(), 6);

        // Both handlers build the trace on tap from the current book trace and the book id.
        mBookContainer.setOnClickListener(v ->
                listener.onClickListener(bean, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + "")));
        mBtnRead.setOnClickListener(v ->
                listener.onReadBtnClickListener(bean, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + "")));
    }

}
