/*
 * Renders a rank block as a background image with an optional title and subtitle, above the
 * block's first three books in left, center and right slots. Each slot gets its own tag, rounded
 * cover and click handler, with the book name as its text. A "more" view, hidden on every bind,
 * still carries a handler that reports the whole block under a section trace. viewRecycled clears
 * the background and the three covers.
 */
package com.evveza.adreader.viewHolder.bookStore;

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
import app.reader.core.data.book.store.model.RankBlock;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankWithBackgroundViewHolder extends BaseViewHolder {


    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMoreTextView;
    private ImageView mBackground;
    private ImageView mArrow;

    private View mLeftContainer;
    private ImageView mLeftCoverView;
    private TextView mLeftAuthor;
    private TextView mTagOne;

    private View mCenterContainer;
    private ImageView mCenterCoverView;
    private TextView mCenterAuthor;
    private TextView mTagTwo;

    private View mRightContainer;
    private ImageView mRightCoverView;
    private TextView mRightAuthor;
    private TextView mTagThree;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBackground = itemView.findViewById(R.id.rank_with_bg_background);
        mTitle = itemView.findViewById(R.id.rank_with_bg_title);
        mSubTitle = itemView.findViewById(R.id.rank_with_bg_subtitle);
        mMoreTextView = itemView.findViewById(R.id.rank_with_bg_more);
        mArrow = itemView.findViewById(R.id.iv_arrow);

        mLeftContainer = itemView.findViewById(R.id.rank_with_bg_left_container);
        mLeftCoverView = itemView.findViewById(R.id.rank_with_bg_left_cover);
        mLeftAuthor = itemView.findViewById(R.id.rank_with_bg_left_author);
        mTagOne = itemView.findViewById(R.id.iv_tag_1);

        mCenterContainer = itemView.findViewById(R.id.rank_with_bg_center_container);
        mCenterCoverView = itemView.findViewById(R.id.rank_with_bg_center_cover);
        mCenterAuthor = itemView.findViewById(R.id.rank_with_bg_center_author);
        mTagTwo = itemView.findViewById(R.id.iv_tag_2);

        mRightContainer = itemView.findViewById(R.id.rank_with_bg_right_container);
        mRightCoverView = itemView.findViewById(R.id.rank_with_bg_right_cover);
        mRightAuthor = itemView.findViewById(R.id.rank_with_bg_right_author);
        mTagThree = itemView.findViewById(R.id.iv_tag_3);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);

        BookStoreRenderObject storeRenderObject = (BookStoreRenderObject) renderObject;
        List<Object> objects = storeRenderObject.map.get(storeRenderObject.mapKey);
        // A null list skips the bind. Otherwise the first entry must be a RankBlock, or the cast
        // throws.
        if (objects != null) {
            RankBlock rankBlock = (RankBlock) objects.get(0);
            GlideImageLoader.loadRoundedCover(mBackground, rankBlock.coverUrl, 8);
            mTitle.setText(rankBlock.title);
            mTitle.setVisibility(View.GONE);
            // Only an exact empty string hides the title. A null title is not equal to "", so the
            // view stays visible with no text.
            if (!"".equals(rankBlock.title)) {
                mTitle.setVisibility(View.VISIBLE);
            }
            mSubTitle.setText(rankBlock.subtitle);
            mSubTitle.setVisibility(View.GONE);
            // The subtitle follows the same rule: it is hidden only when it equals "".
            if (!"".equals(rankBlock.subtitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
            }
            // Both views are hidden on every bind. The handler set below takes effect only if the
            // "more" view becomes visible some other way.
            mMoreTextView.setVisibility(View.GONE);
            mArrow.setVisibility(View.GONE);
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // This handler reports the block itself, using the section trace and the render
            // object's id rather than the book trace and a book id.
            mMoreTextView.setOnClickListener(view -> listener.onClickListener(rankBlock, Analytics.getInstance().buildTrace(storeRenderObject.getSectionTrace(), "33-6-2", storeRenderObject.id + "", extMap)));

            // rankBlock.books needs at least three entries, since get(0), get(1) and get(2) throw
            // on fewer. Entries after the third are not shown.
            BookItem bookItem1 = rankBlock.books.get(0);
            // Cleared once before the first slot, so after binding idList holds exactly the three
            // books shown, each flagged true when bookType is 3.
            idList.clear();
            idList.put(bookItem1.bookId, 3 == bookItem1.bookType);
            // Book taps pass the book and its trace but no book attributes, unlike the single-row
            // rank holders.
            mLeftContainer.setOnClickListener(view -> listener.onClickListener(bookItem1, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem1.bookId + "", extMap)));
            // The tag is hidden only when tagText is empty and tagType is not 2. The same rule
            // applies to each slot.
            if (TextUtils.isEmpty(bookItem1.tagText) && bookItem1.tagType != 2) {
                mTagOne.setVisibility(View.GONE);
            } else {
                mTagOne.setText(bookItem1.tagText);
                mTagOne.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.loadRoundedCover(mLeftCoverView, bookItem1.cover, 8);
            mLeftAuthor.setText(bookItem1.name);

            // The center slot repeats the left slot's steps without clearing idList, so its entry
            // is added alongside the first.
            BookItem bookItem2 = rankBlock.books.get(1);
            idList.put(bookItem2.bookId, 3 == bookItem2.bookType);
            mCenterContainer.setOnClickListener(view -> listener.onClickListener(bookItem2, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem2.bookId + "", extMap)));
            if (TextUtils.isEmpty(bookItem2.tagText) && bookItem2.tagType != 2) {
                mTagTwo.setVisibility(View.GONE);
            } else {
                mTagTwo.setText(bookItem2.tagText);
                mTagTwo.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.loadRoundedCover(mCenterCoverView, bookItem2.cover, 8);
            mCenterAuthor.setText(bookItem2.name);

            // The right slot repeats the same steps for the third book.
            BookItem bookItem3 = rankBlock.books.get(2);
            idList.put(bookItem3.bookId, 3 == bookItem3.bookType);
            mRightContainer.setOnClickListener(view -> listener.onClickListener(bookItem3, Analytics.getInstance().buildTrace(storeRenderObject.getBookTrace(), "33-8-1", bookItem3.bookId + "", extMap)));
            if (TextUtils.isEmpty(bookItem3.tagText) && bookItem3.tagType != 2) {
                mTagThree.setVisibility(View.GONE);
            } else {
                mTagThree.setText(bookItem3.tagText);
                mTagThree.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.loadRoundedCover(mRightCoverView, bookItem3.cover, 8);
            mRightAuthor.setText(bookItem3.name);
        }

    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // All four images are cleared, and errors are logged under "recycled_tag" rather than
        // thrown.
        try {
            mBackground.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
