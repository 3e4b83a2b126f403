/*
 * Shows one recently read book as a cover and a name, and logs a show event each time it is bound.
 * initView caches the two views and fixes the item width, and onBindViewHolder fills those cached
 * views from a BookReadHistoryItem.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import ma.my.m9.mr.image.GlideImageLoader;

public class PersonalHistoryViewHolder extends BaseViewHolder<BookReadHistoryItem> {

    public ImageView coverView;
    public TextView bookNameView;

    public PersonalHistoryViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_personal_history);
    }

    @Override
    public void initView() {
        coverView = itemView.findViewById(R.id.image_cover);
        bookNameView = itemView.findViewById(R.id.text_book_name);
        // item width: screen width minus 48dp, shared by roughly four covers
        int width = (int) ((Util.Size.getScreenWidth() - Util.Size.dp2px(48.0F)) / 4.1);
        // Example: a 1080 px screen at density 3 gives (1080 − 144) / 4.1 ≈ 228 px, so four items
        // use 912 of the 936 px.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = width;
        itemView.setLayoutParams(lp);
    }

    @Override
    public void onBindViewHolder(BookReadHistoryItem data) {
        GlideImageLoader.loadRoundedCover(coverView, data.bookCover, 6);
        // A null or empty name clears the text, so a reused holder never keeps the previous book's
        // name.
        if (!TextUtils.isEmpty(data.bookName)) {
            bookNameView.setText(data.bookName);
        } else {
            bookNameView.setText("");
        }

        HashMap<String, String> extra = new HashMap<>();
        extra.put("bookId", data.getBookId() + "");
        // This runs on every bind, so an item that scrolls back into view logs its show event
        // again.
        Analytics.getInstance().trackEvent("2-1-28", "show", Analytics.getInstance().buildParams(0, "", extra));
    }
}
