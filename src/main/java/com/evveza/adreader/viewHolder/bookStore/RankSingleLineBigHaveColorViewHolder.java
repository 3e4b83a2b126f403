/*
 * Renders one ranked book as a single row. renderView takes the first entry of the render object's
 * list under its mapKey as a BookItem and fills the name, info and author. It then sets the corner
 * tag, widens and loads the cover, and binds two click handlers. Both the row and its read button
 * report the book, a trace built at tap time and the book attributes to the listener. viewRecycled
 * drops the cover bitmap.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.store.bean.BookItem;
import app.config3.JsonUtils;
import ads.sdk.core.base.app.AppConfig;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {

    /**
     * Cover width in pixels, fixed once when the holder is constructed. For example, with
     * widthPixels 1080 and dp2px(96) giving 288, the width is (1080 - 288) / 3 = 264, and integer
     * division drops any remainder.
     */
    private int mImageW = (AppConfig.getInstance().getDisplayMetrics().widthPixels - JsonUtils.dp2px(96.0F)) / 3;

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mBtnRead;
    private TextView mTagTopRight;
    private int lineFourH;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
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
        mBtnRead = itemView.findViewById(R.id.button_read_book);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);

        BookStoreRenderObject storeRenderObject = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        // A null list skips the whole bind and leaves the views as the previous bind left them.
        // The list must not be empty, because get(0) on an empty list throws.
        List<Object> objects = storeRenderObject.map.get(storeRenderObject.mapKey);
        if (objects != null) {
            BookItem bookItem = (BookItem) objects.get(0);
            // Cleared first so idList holds only this row's book, keyed by bookId with a flag that
            // is true when bookType is 3.
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.bookType);
            mBookName.setText(bookItem.name);
            mBookInfo.setText(bookItem.info);
            mBookAuthor.setText(bookItem.author);

            // The tag is hidden only when tagText is empty and tagType is not 2, so tagType 2
            // shows the tag even with no text.
            if (TextUtils.isEmpty(bookItem.tagText) && bookItem.tagType != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setText(bookItem.tagText);
                mTagTopRight.setVisibility(View.VISIBLE);
            }
            // The cast requires the cover's parent to be a ConstraintLayout. The width is written
            // to the live params object and reapplied through post, so the layout request runs
            // after the current pass.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRoundCornerCoverView.getLayoutParams();
            layoutParams.width = mImageW;
            mRoundCornerCoverView.post(()->{
                mRoundCornerCoverView.setLayoutParams(layoutParams);
            });
            GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bookItem.cover, 8);

            // One extMap carrying the page level at bind time is shared by both handlers, and
            // buildTrace runs inside each lambda, so every tap builds a fresh trace.
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            mBookContainer.setOnClickListener(view -> listener.onClickListener(bookItem, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem.bookId + "", extMap), storeRenderObject.getBookAttr()));
            mBtnRead.setOnClickListener(view -> listener.onReadBtnClickListener(bookItem, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem.bookId + "", extMap), storeRenderObject.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Errors while clearing are logged under "recycled_tag" and not thrown, so recycling
        // carries on.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
