/*
 * Binds a ranking block into a recycled list cell: a rounded background image, a title, a subtitle
 * and three book slots. instantiateUI looks up every child view once. renderView takes the first
 * entry of the list stored under the render object's map key and fills the header from it. It then
 * fills the left, center and right slots from the block's first three books. Each slot's click
 * hands its book and a trace built from the render object to the shared ViewHolderListener, and
 * the inherited idList is rebuilt with the three book ids.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;

import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.store.bean.BookItem;
import app.reader.core.data.book.store.model.RankBlock;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankWithBackgroundViewHolder extends BaseViewHolder {
	
	private ImageView mBackground;
	private TextView  mTitle;
	private TextView  mSubTitle;
	private TextView  mMoreTextView;
	private ImageView mArrow;


	private View mLeftContainer;
	private ImageView mLeftCoverView;
	private TextView  mLeftAuthor;

	private TextView mTagOne;
	private View mCenterContainer;
	private ImageView mCenterCoverView;
	private TextView  mCenterAuthor;

	private TextView mTagTwo;
	private View mRightContainer;
	private ImageView mRightCoverView;
	private TextView  mRightAuthor;

	private TextView mTagThree;


	public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
		super(itemView, activity);
	}

	@Override
	public void instantiateUI(View view, Activity activity) {
		super.instantiateUI(view, activity);
		mBackground = view.findViewById(R.id.rank_with_bg_background);
		mTitle = view.findViewById(R.id.rank_with_bg_title);
		mSubTitle = view.findViewById(R.id.rank_with_bg_subtitle);
		mMoreTextView = view.findViewById(R.id.rank_with_bg_more);
		mArrow = view.findViewById(R.id.iv_arrow);

		mLeftContainer = view.findViewById(R.id.rank_with_bg_left_container);
		mLeftCoverView = view.findViewById(R.id.rank_with_bg_left_cover);
		mLeftAuthor = view.findViewById(R.id.rank_with_bg_left_author);
		mTagOne = view.findViewById(R.id.iv_tag_1);

		mCenterContainer = view.findViewById(R.id.rank_with_bg_center_container);
		mCenterCoverView = view.findViewById(R.id.rank_with_bg_center_cover);
		mCenterAuthor = view.findViewById(R.id.rank_with_bg_center_author);
		mTagTwo = view.findViewById(R.id.iv_tag_2);

		mRightContainer = view.findViewById(R.id.rank_with_bg_right_container);
		mRightCoverView = view.findViewById(R.id.rank_with_bg_right_cover);
		mRightAuthor = view.findViewById(R.id.rank_with_bg_right_author);
		mTagThree = view.findViewById(R.id.iv_tag_3);
	}
	
	@Override
	public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
		super.renderView(data, listener);
		BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
		// A missing key leaves every view as an earlier bind left it. A present but empty list
		// makes get(0) throw, so callers must store at least one RankBlock under the key.
		List<Object> vaults = renderObject.map.get(renderObject.mapKey);
		if (vaults != null) {
			RankBlock rank = (RankBlock) vaults.get(0);
			GlideImageLoader.loadRoundedCover(mBackground, rank.cover, 8);
			mTitle.setText(rank.title);
			// The title is hidden first, then shown unless it is exactly the empty string; a null
			// title is not equal to "" and so stays visible with no text.
			mTitle.setVisibility(View.GONE);
			if (!"".equals(rank.title)) {
				mTitle.setVisibility(View.VISIBLE);
			}
			mSubTitle.setText(rank.subTitle);
			mSubTitle.setVisibility(View.GONE);
			if (!"".equals(rank.subTitle)) {
				mSubTitle.setVisibility(View.VISIBLE);
			}
			// The more label and arrow are always hidden here, though the label still gets a
			// listener that forwards the block with a section trace.
			mMoreTextView.setVisibility(View.GONE);
			mArrow.setVisibility(View.GONE);
			mMoreTextView.setOnClickListener(v -> listener.onClickListener(rank, Analytics.getInstance().buildTrace(renderObject.getSectionTrace(), "34-2-2",  renderObject.id + "")));
			// rank.books must hold at least three items, since get(0), get(1) and get(2) throw on
			// a shorter list.
			BookItem bookOne = rank.books.get(0);
			// idList is cleared before the first put so ids from a previous bind of this recycled
			// holder do not remain; each put stores whether the book's source equals 3.
			idList.clear();
			idList.put(bookOne.id, 3 == bookOne.source);
			mLeftContainer.setOnClickListener(v -> listener.onClickListener(bookOne, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1",  bookOne.id + "")));
			// The tag is hidden only when its text is empty and tagType is not 2; for example
			// tagText "" with tagType 2 still shows the tag, with empty text.
			if (TextUtils.isEmpty(bookOne.tagText) && bookOne.tagType != 2) {
				mTagOne.setVisibility(View.GONE);
			} else {
				mTagOne.setText(bookOne.tagText);
				mTagOne.setVisibility(View.VISIBLE);
			}
			GlideImageLoader.loadRoundedCover(mLeftCoverView, bookOne.cover, 8);
			mLeftAuthor.setText(bookOne.author);

			// Same steps as the left slot, applied to the second book.
			BookItem bookTwo = rank.books.get(1);
			idList.put(bookTwo.id, 3 == bookTwo.source);
			mCenterContainer.setOnClickListener(v -> listener.onClickListener(bookTwo, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1",  bookTwo.id + "")));
			if (TextUtils.isEmpty(bookTwo.tagText) && bookTwo.tagType != 2) {
				mTagTwo.setVisibility(View.GONE);
			} else {
				mTagTwo.setText(bookTwo.tagText);
				mTagTwo.setVisibility(View.VISIBLE);
			}
			GlideImageLoader.loadRoundedCover(mCenterCoverView, bookTwo.cover, 8);
			mCenterAuthor.setText(bookTwo.author);

			// Same steps again for the third book, into the right slot.
			BookItem bookThree = rank.books.get(2);
			idList.put(bookThree.id, 3 == bookThree.source);
			mRightContainer.setOnClickListener(v -> listener.onClickListener(bookThree, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1",  bookThree.id + "")));
			if (TextUtils.isEmpty(bookThree.tagText) && bookThree.tagType != 2) {
				mTagThree.setVisibility(View.GONE);
			} else {
				mTagThree.setText(bookThree.tagText);
				mTagThree.setVisibility(View.VISIBLE);
			}
			GlideImageLoader.loadRoundedCover(mRightCoverView, bookThree.cover, 8);
			mRightAuthor.setText(bookThree.author);

		}
	}
	
}
