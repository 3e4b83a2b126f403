/*
 * Binds one book from a filtered search result into a list row: cover, name, blurb, author, a
 * top-left badge and a highlighted value chosen by the current sort order. renderView uses only
 * the first element of the render object's list and does nothing when that list is null or empty.
 * The book id goes into the inherited idList, and a tap hands the book bean and the render
 * object's prefix to the shared listener.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

public class BookVaultConditionNormalViewHolder extends BaseViewHolder {
	
	private View mBookContainer;
	private ImageView mRoundCornerCoverView;
	private ImageView mRoundCornerTopLeft;
	private TextView mBookName;
	private TextView mBookInfo;
	private TextView mBookAuthor;
	private TextView mTextRed;
	
	
	public BookVaultConditionNormalViewHolder(@NonNull View itemView, Activity activity) {
		super(itemView, activity);
	}

	@Override
	public void instantiateUI(View view, Activity activity) {
		super.instantiateUI(view, activity);
		mBookContainer = view.findViewById(R.id.rl_bg);
		mRoundCornerCoverView = view.findViewById(R.id.iv_cover);
		mRoundCornerTopLeft = view.findViewById(R.id.iv_mark);
		mBookName = view.findViewById(R.id.tv_book_name);
		mBookInfo = view.findViewById(R.id.tv_book_info);
		mBookAuthor = view.findViewById(R.id.tv_book_author);
		mTextRed = view.findViewById(R.id.tv_hot1);
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
		super.renderView(data, listener);
		BookVaultConditionRenderObject renderObject = (BookVaultConditionRenderObject) data;
		if (renderObject.list != null && renderObject.list.size() > 0) {
			final BookVaultConditionSearchDataBean bookVaultData = (BookVaultConditionSearchDataBean) renderObject.list.get(0);
			// idList is cleared so only this row's book id remains; the stored flag is whether the
			// book's source equals 3.
			idList.clear();
			idList.put(bookVaultData.getId(), 3 == bookVaultData.getSource());
			mBookName.setText(bookVaultData.getBookName());
			// The intro is used only when the recommendation is exactly the empty string; a null
			// recommendation is passed to formatText as it is.
			if ("".equals(bookVaultData.getRecommend())) {
				mBookInfo.setText(JsonUtils.formatText(bookVaultData.getIntro()));
			} else {
				mBookInfo.setText(JsonUtils.formatText(bookVaultData.getRecommend()));
			}
			// A switch on a String throws NullPointerException when orderBy is null. Any value
			// other than the three cases leaves mTextRed with whatever text an earlier bind of
			// this reused holder set.
			switch (renderObject.orderBy) {
				case "createTime":
					mTextRed.setText(JsonUtils.formatTime(bookVaultData.getCreateTime()));
					break;
				case "cpsUpdateTime":
					mTextRed.setText(JsonUtils.formatTime(bookVaultData.getUpdateTime()));
					break;
				case "readers":
					mTextRed.setText(bookVaultData.getReaderDesc());
					break;
			}
			mBookAuthor.setText(bookVaultData.getAuthorName());
			// The badge is made visible first, so a holder that hid it for icon id 0 in an earlier
			// bind shows it again. Ids 1 to 6 each pick a drawable, and any other id keeps the
			// previous image visible.
			mRoundCornerTopLeft.setVisibility(View.VISIBLE);
			if(bookVaultData.getIconId() == 0){
				mRoundCornerTopLeft.setVisibility(View.GONE);
			} else if (bookVaultData.getIconId() == 1){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_renqi);
			} else if (bookVaultData.getIconId() == 2){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_dujia);
			} else if (bookVaultData.getIconId() == 3){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_huobao);
			} else if (bookVaultData.getIconId() == 4){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_qianli);
			} else if (bookVaultData.getIconId() == 5){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_jingpin);
			} else if (bookVaultData.getIconId() == 6){
				mRoundCornerTopLeft.setImageResource(R.drawable.book_store_gaofne);
			}
			GlideImageLoader.loadRoundedCover(mRoundCornerCoverView, bookVaultData.getBookPic(), 5);
			mBookContainer.setOnClickListener(v -> listener.onClickListener(bookVaultData, renderObject.prefix));
		}
	}

	@Override
	public void viewRecycled() {
		super.viewRecycled();
	}
}
