package com.evveza.adreader.ui.read.readPage.recommend;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.read.chapterend.banner.ChapterEndAnchorProcessor;
import app.read.chapterend.banner.ChapterEndView;
import app.reader.banner.ChapterEndAdManager;
import app.reader.base.ad.chapter.end.ChapterEndAd;
import app.reader.chapterend.ChapterEndBuilder;
import app.reader.main.util.ChapterEndTaskType;

/**
 * Runs the chapter-end recommendations of the recommendation page: the task types the server
 * configured (recommended books, a banner, a reading-time task), the one shown now, and the
 * reading time the reading task counts. It follows the reader's lifecycle.
 */
public class RecommendProcessManager implements DefaultLifecycleObserver {
    private ChapterEndBuilder params;
    private final List<Integer> taskTypes = new ArrayList<>();
    private int currentType = -1;
    private int pageOffset;
    private LinearLayout container;
    private ChapterEndAd chapterEndAd;
    /** The chapter-end anchor ad (site 3), shown under the recommendation when its chapter has one. */
    private final ChapterEndAnchorProcessor anchorProcessor = new ChapterEndAnchorProcessor();
    private boolean running;
    private int bgColor;
    private int textColor;
    private boolean night;

    public void setRecommendParams(ChapterEndBuilder params) {
        this.params = params;
    }

    public ChapterEndBuilder getRecommendParams() {
        return params;
    }

    public void addTaskType(int type) {
        if (!taskTypes.contains(type)) {
            taskTypes.add(type);
        }
    }

    public void switchTaskType(int type) {
        currentType = type;
        render();
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
        anchorProcessor.onPointerEvent(pageOffset);
    }

    /** The page's recommendation area; the chapter-end ad decides whether its anchor shows. */
    public void bindContainer(LinearLayout container, ChapterEndAd chapterEndAd) {
        this.container = container;
        this.chapterEndAd = chapterEndAd;
        if (currentType < 0 && !taskTypes.isEmpty()) {
            currentType = taskTypes.get(0);
        }
        boolean anchored = bindAnchor();
        render();
        if (anchored) {
            anchorProcessor.show();
        }
    }

    /** Whether the chapter-end anchor shows on this chapter's end, with the ad it takes. */
    private boolean bindAnchor() {
        ChapterEndAdManager adManager = chapterEndAd == null ? null : chapterEndAd.getAdManager();
        if (container == null || params == null || adManager == null) {
            return false;
        }
        if (anchorProcessor.rootView == null) {
            anchorProcessor.createView(LayoutInflater.from(container.getContext()), container);
        }
        anchorProcessor.setBuilder(params);
        return anchorProcessor.bind(new ChapterEndView.ChapterEndRef(adManager));
    }

    private void render() {
        if (container == null || params == null) {
            return;
        }
        container.removeAllViews();
        if (currentType >= 0) {
            TextView title = new TextView(container.getContext());
            title.setTextColor(textColor);
            if (currentType == ChapterEndTaskType.READING_TASK) {
                title.setText("本次已阅读 " + params.readTimeTotal / 60 + " 分钟");
            } else if (currentType == ChapterEndTaskType.RECOMMEND_BOOK) {
                title.setText("看过本书的人还在看");
            } else {
                title.setText("精彩推荐");
            }
            container.addView(title);
        }
        if (anchorProcessor.showAnchorAd) {
            container.addView(anchorProcessor.rootView);
        }
    }

    public void applyTheme(int skin, int bgColor, int textColor, boolean night) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.night = night;
        anchorProcessor.onLayoutChanged(skin, bgColor, textColor, night);
        render();
    }

    /** The reading time went up: the reading task shows the new total. */
    public void refreshReadTime() {
        if (currentType == ChapterEndTaskType.READING_TASK) {
            render();
        }
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void pause() {
        running = false;
        anchorProcessor.onPause();
    }

    public void resume() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        pause();
    }
}
