package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.adreader.R;

import app.history.model.BookListResponse;
import ma.my.m9.mr.image.GlideImageLoader;

/**
 * One book of the search results: cover, name, author, intro and length. Names and texts that the
 * server marked with font tags are shown with that markup. A tap hands the row, its trace and the
 * book id to the listener.
 */
public class SearchResultViewHolder extends BaseViewHolder {
    private ImageView cover;
    private TextView bookName;
    private TextView authorName;
    private TextView intro;
    private TextView words;

    public SearchResultViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        cover = rootView.findViewById(R.id.search_result_cover);
        bookName = rootView.findViewById(R.id.search_result_name);
        authorName = rootView.findViewById(R.id.search_result_author);
        intro = rootView.findViewById(R.id.search_result_intro);
        words = rootView.findViewById(R.id.search_result_words);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        SearchRenderObject renderObject = (SearchRenderObject) object;
        BookListResponse.BookItem book = renderObject.listBean;
        if (book == null) {
            return;
        }
        GlideImageLoader.loadRoundedCover(cover, book.bookPic, 4);
        setText(bookName, book.bookName, renderObject.resultContainsHtmlTag);
        setText(authorName, book.authorName, renderObject.resultContainsHtmlTag);
        setText(intro, TextUtils.isEmpty(book.recommend) ? book.intro : book.recommend, renderObject.resultContainsHtmlTag);
        words.setText(book.wordsDesc);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(renderObject, renderObject.trace, book.id);
            }
        });
    }

    private static void setText(TextView view, String text, boolean html) {
        if (text == null) {
            view.setText("");
        } else if (html) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(text);
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        cover.setImageDrawable(null);
    }
}
