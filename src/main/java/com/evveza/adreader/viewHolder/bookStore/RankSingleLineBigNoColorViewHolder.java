/*
 * Renders one ranked book as a row showing score, author, finish state and word count. The first
 * BookItem of the render object's list fills the views, and the corner tag follows the same
 * empty-text and tagType rule as the other rank rows. The cover loads with corner radius 6. A tap
 * on the row reports the book, a tap-time trace and the book attributes to the listener, and
 * viewRecycled drops the cover bitmap.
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

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {


    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    public TextView authorTv;
    private TextView mBookScore;
    public TextView stateTv;
    public TextView wordsTv;
    public View tagLine;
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
        mBookScore = itemView.findViewById(R.id.tv_book_score);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
        authorTv = itemView.findViewById(R.id.tv_author);
        stateTv = itemView.findViewById(R.id.tv_state);
        wordsTv = itemView.findViewById(R.id.tv_end_bottom);
        tagLine = itemView.findViewById(R.id.v_dis);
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
            // Reset so idList names only this book, flagged true when bookType is 3.
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.bookType);
            mBookName.setText(bookItem.name);
            mBookInfo.setText(bookItem.info);
            mBookScore.setText(bookItem.score);
            // An empty or null author hides both the author text and the divider tagLine together.
            // The text is only written when an author exists, so a hidden author view keeps its
            // previous text.
            authorTv.setVisibility(TextUtils.isEmpty(bookItem.author) ? View.GONE : View.VISIBLE);
            tagLine.setVisibility(TextUtils.isEmpty(bookItem.author) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bookItem.author)) {
                authorTv.setText(bookItem.author);
            }
            // A finished value of 0 selects the not-finished string, and every other value selects
            // the finished string.
            stateTv.setText(bookItem.finished == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
            wordsTv.setText(bookItem.wordCount);

            // The tag is hidden only when tagText is empty and tagType is not 2.
            if (TextUtils.isEmpty(bookItem.tagText) && bookItem.tagType != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setText(bookItem.tagText);
                mTagTopRight.setVisibility(View.VISIBLE);
            }

            GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bookItem.cover, 6);

            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // The page level is captured at bind time, while the trace itself is built when the
            // row is tapped.
            mBookContainer.setOnClickListener(view -> listener.onClickListener(bookItem, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem.bookId + "", extMap), storeRenderObject.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Failures are logged under "recycled_tag" and do not interrupt recycling.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
