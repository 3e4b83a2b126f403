package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.reader.loader.TxtChapter;

/**
 * Cover of the listen page over a chapter held back for payment: shown for such a chapter (its
 * text is not read aloud), hidden for a free one.
 */
public class SpeechPayingView extends FrameLayout {

    private final TextView notice;
    private int bookId;
    private int chapterId;

    public SpeechPayingView(Context context) {
        this(context, null);
    }

    public SpeechPayingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        notice = new TextView(context);
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.parseColor("#222222"));
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    public void showChapter(int bookId, TxtChapter chapter) {
        this.bookId = bookId;
        this.chapterId = chapter == null ? 0 : chapter.getChapterId();
        if (chapter == null || chapter.getPayInfo() == null) {
            setVisibility(View.GONE);
            return;
        }
        notice.setText("本章需购买后收听：" + chapter.getTitle());
        setVisibility(View.VISIBLE);
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
