/*
 * Renders one ranked book as a compact row with a first-place rank icon. It fills the name and
 * info, puts authorAlt in the author view, author in the type view, and score in the hot view. The
 * corner tag follows the shared tagType rule, and a tap on the row reports the book with a
 * tap-time trace and the book attributes. viewRecycled clears both the cover and the rank icon,
 * and the next renderView sets the icon again.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.store.bean.BookItem;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankSingleLineSmallNoColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mReaders;
    private TextView mUnit;
    private TextView mClassify;
    private ImageView readRank;
    private TextView mTagTopRight;

    public RankSingleLineSmallNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        readRank = itemView.findViewById(R.id.tv_book_rank);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mReaders = itemView.findViewById(R.id.tv_hot);
        mUnit = itemView.findViewById(R.id.tv_book_unit);
        mClassify = itemView.findViewById(R.id.tv_book_type);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);

        BookStoreRenderObject storeRenderObject = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        // A null list skips the bind. An empty list throws at get(0).
        List<Object> objects = storeRenderObject.map.get(storeRenderObject.mapKey);
        if (objects != null) {
            BookItem bookItem = (BookItem) objects.get(0);
            // Reset so idList holds only this book, flagged true when bookType is 3.
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.bookType);
            // The same first-place drawable is set on every bind, which restores it after
            // viewRecycled cleared it.
            readRank.setImageResource(R.drawable.vector_rank_first);
            mBookName.setText(bookItem.name);
            mBookInfo.setText(bookItem.info);
            mBookAuthor.setText(bookItem.authorAlt);
            mReaders.setText(""); // 纯数字前面显示
            // Cleared on each bind so a recycled row shows no leftover unit text.
            mUnit.setText("");//数字的单位（可空）
            mReaders.setText(bookItem.score);
            // String concatenation pads the author with a space on each side, and a null author
            // becomes the text " null ".
            mClassify.setText(" " + bookItem.author + " ");

            // The tag is hidden only when tagText is empty and tagType is not 2.
            if (TextUtils.isEmpty(bookItem.tagText) && bookItem.tagType != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setText(bookItem.tagText);
                mTagTopRight.setVisibility(View.VISIBLE);
            }
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bookItem.cover, 6);

            // The trace is built at tap time from the book trace, the book id and the page level
            // captured at bind.
            mBookContainer.setOnClickListener(view -> listener.onClickListener(bookItem, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem.bookId + "", extMap), storeRenderObject.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Failures in either call are logged under "recycled_tag" and not thrown.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            readRank.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
