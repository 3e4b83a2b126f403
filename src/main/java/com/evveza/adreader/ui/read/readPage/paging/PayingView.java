package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.ui.read.readPage.ReadThemes;

import java.util.List;

import app.reader.loader.TxtChapter;

/**
 * Laid over a chapter the reader may not read yet (a VIP chapter for a non-VIP reader, or a chapter
 * UnlockManager locked until a reward video is watched): the chapter's name, why it is locked, and
 * the way to open it.
 */
public class PayingView extends FrameLayout {
    private final LinearLayout panel;
    private final TextView titleText;
    private final TextView noticeText;
    private final Button actionButton;
    private TxtChapter chapter;
    private OnUnlockListener unlockListener;

    /** The reader chose to open the chapter (join VIP, or watch the unlock page's video). */
    public interface OnUnlockListener {
        void onUnlock(TxtChapter chapter);
    }

    public PayingView(Context context) {
        this(context, null);
    }

    public PayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View bg = new View(context);
        bg.setId(R.id.paying_bg);
        addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(20);
        panel.addView(titleText);
        noticeText = new TextView(context);
        noticeText.setText("本章为会员章节，开通会员后阅读");
        panel.addView(noticeText);
        actionButton = new Button(context);
        actionButton.setText("开通会员");
        actionButton.setOnClickListener(v -> {
            if (unlockListener != null && chapter != null) {
                unlockListener.onUnlock(chapter);
            }
        });
        panel.addView(actionButton);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    public void bindChapter(TxtChapter chapter, List<ChapterInfo> chapters) {
        updateChapter(chapter);
    }

    public void updateChapter(TxtChapter chapter) {
        this.chapter = chapter;
        titleText.setText(chapter == null ? "" : chapter.getChapterName());
        boolean unlock = isUnlockPage(chapter);
        noticeText.setText(unlock ? "观看一段视频，即可解锁" + chapter.unlockInfo.unlockCount + "章" : "本章为会员章节，开通会员后阅读");
        actionButton.setText(unlock ? "看视频解锁" : "开通会员");
    }

    /** An unlock page: the chapter is locked by UnlockManager; a paid chapter keeps its VIP page. */
    public static boolean isUnlockPage(TxtChapter chapter) {
        return chapter != null && chapter.getPayInfo() == null && chapter.unlockInfo != null;
    }

    public TxtChapter getChapter() {
        return chapter;
    }

    public void setSkinTheme(int skinTheme) {
        int textColor = ReadThemes.textColor(skinTheme);
        titleText.setTextColor(textColor);
        noticeText.setTextColor(textColor);
    }

    public void setTopPadding(int top) {
        panel.setPadding(0, top, 0, 0);
    }
}
