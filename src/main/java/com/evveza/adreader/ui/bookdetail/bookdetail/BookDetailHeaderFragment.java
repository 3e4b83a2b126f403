/*
 * Fills the top section of the book detail page: cover, title, completion state, category, author,
 * a corner mark and an optional rank row. The host calls bindBookDetail after the view exists; it
 * loads the cover, binds the text and rank, picks the mark, then tells the host through
 * ColorPaletteCallback that the header is ready. onAttach requires the host to implement that
 * interface and onDetach clears it, so each callback use is guarded. Rank taps report a click
 * event and open the rank's URL with a built trace.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.ClickUtil;

import app.core.module.stat.trace.Analytics;
import app.reader.core.model.bookdetail.rank.BookRank;
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

public class BookDetailHeaderFragment extends Fragment {
    private static final String TAG = "BookDetailHeaderFragment";

    /**
     * Replaced on each bindBookDetail call; notifyHeaderReady reads it, so setUserVip only
     * notifies once a book has been bound.
     */
    public BookDetailFull bookDetail;

    private boolean isUserVip;

    private ImageView cover;

    private TextView bookName, bookState, classify, author, rankNum, rankInfo;

    private View rankGroup;
    private ImageView markImage;

    private ColorPaletteCallback callback;

    private static String[] colors = new String[]{"#8f4e4e", "#806969", "#9c6451", "#866c63",
            "#544268", "#655d6e", "#4b667c", "#768693",
            "#47717d", "#61767c", "#355c42", "#526e5c",
            "#836d49", "#83765f", "#474242", "#6a6363"};

    /**
     * Measures how many lines the name needs in the width left beside the cover: screen width
     * minus three margin_l and book_detail_width. With a 1080 px screen, 32 px margins and a 240
     * px width, the text gets 1080 − 96 − 240 = 744 px. From API 23 the builder adds 14 px of line
     * spacing; older versions use an add of 1.4 with multiplier 1.0.
     */
    private int calculateLineCount(TextView bookName, String bookN) {
        TextPaint paint = bookName.getPaint();

        int layoutWidth = getResources().getDisplayMetrics().widthPixels -
                (getResources().getDimensionPixelSize(R.dimen.margin_l) * 3)
                - getResources().getDimensionPixelOffset(R.dimen.book_detail_width);

        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(bookN, 0,
                    bookN.length(), paint, layoutWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(14, 1)
                    .setIncludePad(false);
            layout = builder.build();
        } else {
            layout = new StaticLayout(bookN, paint,
                    layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    1.4f,
                    false);
        }

        return layout.getLineCount();
    }

    private void onRankClick(BookRank rank, String trace, Book book, View view) {
        // Rapid repeat taps are dropped before any event or navigation.
        if (ClickUtil.isFastDoubleClick())
            return;

        if (callback != null) {

            String pageTrace = "11-1-";
            int modeId = 0;

            // A rank with type 0 or no icon counts as a plain rank, anything else as an icon rank,
            // and the trace is "11-1-" followed by that mode id. bindBookInfo uses the same rule
            // for its show event, so show and click report the same mode.
            if (rank.rankType == 0 || TextUtils.isEmpty(rank.rankIcon)) {
                modeId = BookDetailActivity.MODE_RANK;
                pageTrace = pageTrace + BookDetailActivity.MODE_RANK;
            } else {
                modeId = BookDetailActivity.MODE_RANK_ICON;
                pageTrace = pageTrace + BookDetailActivity.MODE_RANK_ICON;
            }
            String clickTrace = Analytics.getInstance()
                    .buildTrace(trace, pageTrace, String.valueOf(book.getId()));
            callback.onRankExposed(modeId, BookDetailActivity.EVENT_CLICK);
            // Opens the rank URL only while a callback is attached, since this whole block sits
            // inside that check.
            JsonUtils.openUrl(getActivity(), rank.rankUrl, "", clickTrace);
        }
    }

    private void showCover() {
        // Skipped when there is no callback as well as when there is no book, so a detached
        // fragment loads no cover.
        if (bookDetail == null || bookDetail.getBook() == null || callback == null) {
            return;
        }

        Book book = bookDetail.getBook();
        String coverUrl = book.getBookPic();
        // An empty cover URL falls back to the bundled default cover; both paths use a rounding
        // value of 9.
        if (TextUtils.isEmpty(coverUrl)) {
            GlideImageLoader.loadResourceRounded(cover, R.drawable.default_cover, 9);
        } else {
            GlideImageLoader.loadRoundedCover(cover, coverUrl, 9);
        }
    }

    /**
     * Needs bookDetail to be non-null; bindBookDetail checks that before calling.
     */
    private void updateMarkImage() {
        Book book = bookDetail.getBook();
        if (book == null)
            return;

        int imgId = 0;
        // Precedence: VIP-free first, then paid books, where a unit price of 0 or less picks the
        // limited-free mark and a positive price the paid mark. Only when neither applies does a
        // non-empty icon URL pick the original mark; otherwise imgId stays 0 and the mark is
        // hidden.
        if (book.getIsVipFree() == 1) {
            imgId = R.drawable.vector_book_mark_vip;
        } else if (book.getIsFee() == 1) {
            if (book.getUnitCprice() <= 0)
                imgId = R.drawable.vector_book_mark_limit_free;
            else
                imgId = R.drawable.vector_book_mark_pay;
        }

        if (imgId <= 0 && !TextUtils.isEmpty(book.getIconUrl())) {
            imgId = R.drawable.vector_book_mark_original;
        }
        markImage.setVisibility(imgId <= 0 ? View.GONE : View.VISIBLE);
        markImage.setImageResource(imgId);
    }

    private void bindBookInfo(String trace) {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }

        Book book = bookDetail.getBook();
        bookName.setText(book.getBookName());
        // A fullFlag of 0 shows not finished; any other value shows finished.
        bookState.setText(getString(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        classify.setText(book.getClassifySecondName());
        author.setText(book.getAuthorName());

        // The rank row appears only when a rank exists and has a non-empty name; otherwise it is
        // hidden.
        if (bookDetail.bookRank != null && !TextUtils.isEmpty(bookDetail.bookRank.rankName)) {
            rankGroup.setVisibility(View.VISIBLE);
            BookRank rank = bookDetail.bookRank;
            rankNum.setText(String.valueOf(rank.rankNum));
            rankInfo.setText(rank.rankName);

            if (callback != null) {
                int modeId;
                if (rank.rankType == 0 || TextUtils.isEmpty(rank.rankIcon)) {
                    modeId = BookDetailActivity.MODE_RANK;
                } else {
                    modeId = BookDetailActivity.MODE_RANK_ICON;
                }
                // Reports a show event each time a book with a rank is bound.
                callback.onRankExposed(modeId, BookDetailActivity.EVENT_SHOW);
            }

            rankGroup.setOnClickListener((view) -> onRankClick(rank, trace, book, view));
        } else {
            rankGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while no callback is attached.
     */
    private void notifyHeaderReady() {
        if (bookDetail == null) {
            return;
        }

        // Both the detail and its book must be present, so setUserVip before any bind does
        // nothing.
        if (bookDetail.getBook() == null) {
            return;
        }

        if (callback != null) {
            callback.onHeaderReady();
        }
    }

    /**
     * Must run after onViewCreated, since the steps below write to the views found there. A null
     * detail is stored and stops here, leaving the views showing the previous book.
     */
    public void bindBookDetail(BookDetailFull detailFull, String trace) {
        bookDetail = detailFull;

        if (bookDetail == null) {
            return;
        }

        showCover();
        bindBookInfo(trace);
        updateMarkImage();

        // Called last so the host hears only once the views hold the new book; setUserVip can send
        // the same notification again.
        notifyHeaderReady();
    }

    public void setUserVip(boolean userVip) {
        isUserVip = userVip;

        notifyHeaderReady();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement ColorPaletteCallback; any other host fails at attach time.
        if (context != null && context instanceof ColorPaletteCallback) {
            callback = (ColorPaletteCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnColorPaletteCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_detail_header, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (callback != null) {
            callback = null;
        }
    }

    /**
     * The views are looked up here, so bindBookDetail and its helpers rely on this having run
     * first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cover = view.findViewById(R.id.iv_book_pic);
        bookName = view.findViewById(R.id.tv_book_name);
        bookState = view.findViewById(R.id.tv_book_state);
        classify = view.findViewById(R.id.tv_book_classify);
        author = view.findViewById(R.id.tv_book_author);
        rankNum = view.findViewById(R.id.tv_rank_num);
        rankInfo = view.findViewById(R.id.tv_rank_info);
        rankGroup = view.findViewById(R.id.cl_rank_group);
        markImage = view.findViewById(R.id.iv_mark);
    }

    public interface ColorPaletteCallback {
        void onPaletteRequested();

        void onHeaderReady();

        void onRankExposed(int modeId, String status);
    }
}
