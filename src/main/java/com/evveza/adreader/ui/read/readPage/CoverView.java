package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evveza.adreader.model.BookShelfItem;

/**
 * The book's cover page, shown before the first chapter: cover image, name and author.
 */
public class CoverView extends LinearLayout {
    private final ImageView coverImage;
    private final TextView nameText;
    private final TextView authorText;
    private boolean menuShown;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        coverImage = new ImageView(context);
        int w = (int) (120 * getResources().getDisplayMetrics().density);
        addView(coverImage, new LayoutParams(w, w * 4 / 3));
        nameText = new TextView(context);
        nameText.setTextSize(22);
        nameText.setGravity(Gravity.CENTER);
        addView(nameText);
        authorText = new TextView(context);
        authorText.setGravity(Gravity.CENTER);
        addView(authorText);
    }

    public void bindBook(BookShelfItem book, int flipMode) {
        if (book == null) {
            return;
        }
        nameText.setText(book.getBookName());
        authorText.setText(book.getAuthor());
        if (book.getBookCover() != null && !book.getBookCover().isEmpty()) {
            Glide.with(getContext().getApplicationContext()).load(book.getBookCover()).into(coverImage);
        }
    }

    public CoverView setSkinTheme(int skinTheme, int flipMode) {
        setBackgroundColor(ReadThemes.bgColor(skinTheme));
        nameText.setTextColor(ReadThemes.textColor(skinTheme));
        authorText.setTextColor(ReadThemes.textColor(skinTheme));
        return this;
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    public void setMenuShown(boolean shown) {
        menuShown = shown;
    }

    public void hideMenu() {
        menuShown = false;
    }
}
