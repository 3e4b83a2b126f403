package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.model.BookShelfItem;

/**
 * The book's detail page, shown before the first chapter instead of the cover: name, author and
 * a short introduction.
 */
public class BookDetailView extends LinearLayout {
    private final TextView nameText;
    private final TextView authorText;
    private final TextView introText;
    private boolean menuShown;
    private int flipMode;

    public BookDetailView(Context context) {
        this(context, null);
    }

    public BookDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 3, pad, pad);
        nameText = new TextView(context);
        nameText.setTextSize(24);
        addView(nameText);
        authorText = new TextView(context);
        addView(authorText);
        introText = new TextView(context);
        introText.setPadding(0, pad, 0, 0);
        addView(introText);
    }

    public void bindBook(BookShelfItem book, String intro) {
        nameText.setText(book.getBookName());
        authorText.setText(book.getAuthor());
        introText.setText(intro == null ? "" : intro);
    }

    public void setFlipMode(int flipMode, int skinTheme) {
        this.flipMode = flipMode;
    }

    public void setSkinTheme(int skinTheme, int flipMode) {
        int bgColor = ReadThemes.bgColor(skinTheme);
        int textColor = ReadThemes.textColor(skinTheme);
        setBackgroundColor(bgColor);
        nameText.setTextColor(textColor);
        authorText.setTextColor(textColor);
        introText.setTextColor(textColor);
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

    public void release() {
        menuShown = false;
    }
}
