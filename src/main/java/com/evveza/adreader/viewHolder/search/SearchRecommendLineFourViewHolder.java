package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.adreader.R;

import java.util.List;

import app.history.model.BookListResponse;
import ma.my.m9.mr.image.GlideImageLoader;

/**
 * A row of four recommended books (cover and name) under a title. A tap on a book hands the row,
 * its trace and that book's id to the listener. Books past the fourth are not shown.
 */
public class SearchRecommendLineFourViewHolder extends BaseViewHolder {
    private static final int[] BOOK_IDS = {R.id.search_recom_book_0, R.id.search_recom_book_1,
            R.id.search_recom_book_2, R.id.search_recom_book_3};
    private static final int[] COVER_IDS = {R.id.search_recom_cover_0, R.id.search_recom_cover_1,
            R.id.search_recom_cover_2, R.id.search_recom_cover_3};
    private static final int[] NAME_IDS = {R.id.search_recom_name_0, R.id.search_recom_name_1,
            R.id.search_recom_name_2, R.id.search_recom_name_3};

    // Filled in instantiateUI, which the base constructor calls before field initializers run,
    // so these have none.
    private View[] books;
    private ImageView[] covers;
    private TextView[] names;

    public SearchRecommendLineFourViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        books = new View[4];
        covers = new ImageView[4];
        names = new TextView[4];
        for (int i = 0; i < 4; i++) {
            books[i] = rootView.findViewById(BOOK_IDS[i]);
            covers[i] = rootView.findViewById(COVER_IDS[i]);
            names[i] = rootView.findViewById(NAME_IDS[i]);
        }
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        SearchRenderObject renderObject = (SearchRenderObject) object;
        List<BookListResponse.RecommendBook> list = renderObject.recommendList;
        for (int i = 0; i < 4; i++) {
            if (list == null || i >= list.size()) {
                books[i].setVisibility(View.INVISIBLE);
                continue;
            }
            BookListResponse.RecommendBook book = list.get(i);
            books[i].setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedCover(covers[i], book.bookPic, 4);
            names[i].setText(book.bookName);
            books[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickListener(renderObject, renderObject.trace, book.id);
                }
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        for (ImageView cover : covers) {
            cover.setImageDrawable(null);
        }
    }
}
