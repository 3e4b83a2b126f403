/*
 * Renders one ranked book as a wide row: name, blurb, author, a count line, padded category, a
 * top-right tag and a rounded cover. A tap on the row passes the book and an analytics trace to
 * the listener. The count line shows the reader description with the render object's unit when
 * present, and otherwise the formatted word count.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.annotation.SuppressLint;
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
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

/**
 * 单行：简介、作者、字数、分类
 */

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    /**
     * Bound to the tv_hot view; renderView writes either the word count or the reader description
     * into it.
     */
    private TextView mWords;
    private TextView mClassify;
    private TextView mTagTopRight;

    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mWords = itemView.findViewById(R.id.tv_hot);
        mClassify = itemView.findViewById(R.id.tv_book_type);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // A missing list returns early, keeping the previously shown book.
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list == null) {
            return;
        }
        BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) list.get(0);
        idList.clear();
        // The id is flagged true when the book's source equals 3.
        idList.put(bean.getId(), 3 == bean.getSource());
        mBookName.setText(bean.getBookName());
        // The recommendation wins unless it is exactly ""; a null recommendation is still passed
        // on to formatText.
        if ("".equals(bean.getRecommend())) {
            mBookInfo.setText(JsonUtils.formatText(bean.getIntro()));
        } else {
            mBookInfo.setText(JsonUtils.formatText(bean.getRecommend()));
        }
        mBookAuthor.setText(bean.getAuthorName());
        // A null or empty reader description selects the word-count branch, which appends "万字" to
        // the formatted count; otherwise the description is followed by renderObject.unit.
        if (TextUtils.isEmpty(bean.getReaderDesc())) {
            mWords.setText(JsonUtils.formatWordCount(bean.getWords()) + "万字");
        } else {
            mWords.setText(bean.getReaderDesc() + renderObject.unit);
        }
        mClassify.setText(" " + bean.getClassifySecondName() + " ");

        // Hidden only for an absent icon URL together with an icon id other than 2.
        if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
            mTagTopRight.setVisibility(View.GONE);
        } else {
            mTagTopRight.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bean.getBookPic(), 6);

        // The trace is built at tap time from the book trace and the book id.
        mBookContainer.setOnClickListener(v ->
                listener.onClickListener(bean, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + "")));
    }

}
