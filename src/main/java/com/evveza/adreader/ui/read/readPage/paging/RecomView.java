/*
 * Fetches chapter-end task configs from the server, sorts each one by type into the shared
 * ChapterEndBuilder, and on each showRecommend call adds page geometry and ad state to that
 * builder before passing it to RecommendProcessManager. The builder and manager are fields kept
 * for the view's lifetime, so setters called before or after a fetch all write into the same
 * object. The host's lifecycle calls are forwarded to the manager. The manager also observes the
 * context's lifecycle directly when the context is a LifecycleOwner. Touch interception takes over
 * a gesture once it moves more than 30 pixels along the flip axis, so child views stop receiving
 * it.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import app.reader.base.ad.chapter.end.ChapterEndAd;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import app.reader.model.ChapterAdConfig;
import com.evveza.ad.bean.read.ReadEndRecomCfg;
import app.reader.main.data.db.DbManager;
import app.reader.chapterend.ChapterEndBuilder;
import app.reader.main.util.ChapterEndTaskType;
import app.reader.main.util.JsonUtil;
import app.reader.main.util.ShowIdsUtil;
import app.reader.mode.AppRunMode;

/**
 * Layout that shows the chapter-end recommendation panel below the last text line. It builds
 * ChapterEndBuilder from reader state and hands them to RecommendProcessManager, which renders into
 * container.
 */
public class RecomView extends RelativeLayout {
    private final LinearLayout container;
    /**
     * Gap in pixels between the highlighted last line and the top of the panel; it is added to
     * highLineYPosition in showRecommend.
     */
    private final int topOffset = (int) ScreenUtils.dpToPx(AppContext.getContext(), 10);
    /**
     * Full screen height, used as the base for the remaining-height calculation in showRecommend.
     */
    private final int screenHeight = ScreenUtils.getScreenHeight(AppContext.getContext());
    /**
     * Kept so that showRecommend and setChapterDelayTime push the same value into the builder.
     */
    private long chapterDelayTime = 0;//章节插页间隔时长
    public ChapterEndBuilder recomParams = new ChapterEndBuilder();
    public RecommendProcessManager processManager = new RecommendProcessManager();


    public RecomView(Context context) {
        this(context, null);
    }

    public RecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View child = factory.inflate(R.layout.chapter_recom, this);
        // Only a LifecycleOwner context gets automatic callbacks; otherwise the manager depends on
        // the host calling onStart, onResume, onPause and onStop.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(processManager);
        }
        container = (LinearLayout) child.findViewById(R.id.ll_recommend_container);
    }

    /**
     * Net number of flips since the last reset, sent to the manager after every flip.
     */
    private int pageOffset;



    /**
     * Builds the show-id string from ShowIdsUtil plus the cached books shown often enough, then
     * requests the task list. Each non-null entry has its type recorded and is dispatched on the
     * UI thread.
     */
    public void fetchChapterEndTasks(Context context, int bookId) {
        String showIds = ShowIdsUtil.getShowIds();
        //获取当前时间戳（秒）
        long currentTime = System.currentTimeMillis() / 1000;
        //删除已过期的缓存书籍
        DbManager.getInstance().delete(ChapterEndCacheBook.class.getSimpleName(), "cacheTime<=?", new String[]{String.valueOf(currentTime)});
        // Defaults to 2 when the key is unset; cached books whose currentShowCount reaches this
        // value are added to showIds.
        int cacheDay = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_chapter_end_recommend_book_cache_date", 2);
        List<ChapterEndCacheBook> cacheList = new ArrayList<>();
        DbManager.getInstance().query(cacheList, ChapterEndCacheBook.class, "currentShowCount>=?", new String[]{String.valueOf(cacheDay)}, "");
        if (cacheList.size() > 0) {
            for (int i = 0; i < cacheList.size(); i++) {
                // For example, showIds "7" with cached books 12 and 15 becomes "7,12,15".
                showIds += "," + cacheList.get(i).getBookId();
            }
        }
        ReadApi.instance().getChapterEndTaskConfig(context, bookId, showIds, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code, like onFailure, leaves the builder holding its previous task
                // configs.
                if (response.getCode() != 0) {
                    return;
                }
                YYLog.logE("chapterEndTask", "readActivity 接口返回 配置 == " + response.getData());
                List<ChapterEndTaskCfg.DataBean> taskList = JsonUtil.fromJson(response.getData(), new TypeToken<List<ChapterEndTaskCfg.DataBean>>() {
                }.getType());
                if (taskList != null && taskList.size() > 0) {
                    List<Integer> typeCount = new ArrayList<>();
                    for (int i = 0; i < taskList.size(); i++) {
                        ChapterEndTaskCfg.DataBean dataBean = taskList.get(i);
                        if (dataBean == null) {
                            YYLog.logE("chapterEndTask", "readActivity 接口返回 配置为null == ");
                        } else {
                            typeCount.add(dataBean.type);
                            // Called before the dispatch is posted, so lastIndex already holds the
                            // first reported type when the matching setter compares against it.
                            setCurrentType(dataBean.type);
                            YYHandler.getInstance().runOnUi(() -> {
                                dispatchTask(dataBean);
                            });
                        }
                    }
                    // Keeps every non-null type in response order, duplicates included.
                    setWeightList(typeCount);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Types other than the three handled here are ignored.
     */
    private void dispatchTask(ChapterEndTaskCfg.DataBean taskCfg) {
        if (taskCfg.type == ChapterEndTaskType.RECOMMEND_BOOK) {
            setRecommendBookCfg(taskCfg);
        } else if (taskCfg.type == ChapterEndTaskType.READING_TASK) {
            setReadingTaskCfg(taskCfg);
        } else if (taskCfg.type == ChapterEndTaskType.RECOMMEND_BANNER) {
            setRecommendBannerCfg(taskCfg);
        }
    }


    public boolean isRecomVisible() {
        return getVisibility() == VISIBLE;
    }

    public void onResume() {
        if (processManager != null) {
            processManager.resume();
        }
    }


    public void onPageFlip(PageAnimation.Direction direction, int chapterTotal) {
        // When chapterTotal is 5 the offset is set back to zero on every flip. Otherwise NEXT adds
        // one and PRE subtracts one; for example, three NEXT flips then one PRE gives 2.
        if (chapterTotal == 5) {
            pageOffset = 0;
        } else if (direction == PageAnimation.Direction.NEXT) {
            pageOffset++;
        } else if (direction == PageAnimation.Direction.PRE){
            pageOffset--;
        }
        processManager.setPageOffset(pageOffset);
    }

    public void onStart() {
        if (processManager != null) {
            processManager.start();
        }
    }

    public void onStop() {
        if (processManager != null) {
            processManager.stop();
        }
    }

    public void onPause() {
        if (processManager != null) {
            processManager.pause();
        }
    }

    /**
     * Advances the builder's read time with updateReadTime and tells the manager to refresh;
     * setReadTime changes the builder only, with no refresh.
     */
    public void addReadTime(int interval) {
        if (recomParams != null) {
            recomParams.updateReadTime(interval);
        }
        if (processManager != null) {
            processManager.refreshReadTime();
        }
    }

    public void applyTheme(int skinTheme, int bgColor, int barBgColor, int textColor, boolean night) {
        // Any exception is printed and swallowed, so a theming failure does not reach the caller.
        try {
            if (recomParams != null) {
                recomParams.setSkin(skinTheme)
                        .setBgColor(bgColor)
                        .setTextColor(textColor)
                        .setNight(night);
            }
            if (processManager != null) {
                processManager.applyTheme(skinTheme, bgColor, textColor, night);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void showRecommend(
            int bookId,
            int chapterId,
            int highLineYPosition,
            int showCount,
            boolean adVip,
            boolean chapterVip,
            ChapterAdsCfg chapterBannerInfo,
            ReadEndRecomCfg chapterReadTimerConfig,
            int chapterTotal,
            boolean push,// 刷新标识
            ChapterEndAd chapterAnchorViewModule) { // 锚点控制器
        try {
            // Any screen mode other than 1 returns immediately, leaving the container and the
            // builder as they were.
            int mode = AppRunMode.ScreenModeUtils.getScreenMode();
            if (mode != 1) {
                return;
            }
            // Bottom margin is 34dp, or 74dp when the handler reports the ad as clickable.
            int margin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 34);
            if (configListener != null && configListener.isClickable()) {
                margin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 74);
            }
            int h = screenHeight - margin;
            // Example: a screen height of 2000px with a margin of 100px and a topOffset of 30px,
            // and the highlighted line at 1200, gives y = 1230 and a remaining height of 1900 -
            // 1230 = 670.
            int y = highLineYPosition + topOffset;
            container.setTranslationY(y);
            // The context must be a ReadActivity. Otherwise the cast throws, the catch swallows
            // it, and nothing is bound.
            recomParams.setBookId(bookId)
                    .setValidChapterNo(((ReadActivity) getContext()).getThisValidChapterNo())
                    .setChapterId(chapterId)
                    .setRemainHeight(h - y)
                    .setFlipMode(chapterTotal)
                    .setAdVip(adVip)
                    .setVipChapter(chapterVip)
                    .setAdConfigEmpty(configListener == null || !configListener.isAdVisible())
                    .setDelayChapterAdLoadTime(chapterDelayTime)
                    .setChapterAdsCfg(chapterBannerInfo)
                    .setShowAnchorAd(chapterAnchorViewModule != null && chapterAnchorViewModule.hasAnchorAd(chapterId));//是否展示锚点广告
            // Parameters are pushed before the container is bound, so the manager renders with
            // this call's values.
            processManager.setRecommendParams(recomParams);
            processManager.bindContainer(container, chapterAnchorViewModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScreenAdView.AdTouchHandler configListener;
    public void setConfigListener(ScreenAdView.AdTouchHandler configListener) {
        this.configListener = configListener;
    }

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a handler, every event goes to the children.
        if (configListener == null) {
            return false;
        }
        boolean intercept = false;
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The down is reported with isAd true and never intercepted, so children can still
                // receive the tap.
                touchListener.onTouchAction(ev, true);
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(x - downX);
                float moveY = Math.abs(y - downY);
                // Vertical mode measures the Y distance instead of X. A 40px move along that axis
                // exceeds 30, so the gesture is taken from the children.
                float xDifferent = configListener.isVerticalMode() ? moveY : moveX;
                //触发的滑动事件为翻页
                if (xDifferent > 30) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return intercept;
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    public ScreenAdView.TouchEventListener touchListener;

    public interface Callback {
        void onEvent();
    }


    public void setChapterDelayTime(long chapterDelayTime) {
        this.chapterDelayTime = chapterDelayTime;
        // Also written into the builder, so the delay applies before the next showRecommend call.
        recomParams.setDelayChapterAdLoadTime(chapterDelayTime);
    }

    public void setTrace(String trace) {
        recomParams.setTrace(trace);
    }

    public void setCurrentType(int currentType) {
        // Sets lastIndex only while it is still -1, so the first type reported wins.
        if (recomParams != null && recomParams.lastIndex == -1) {
            recomParams.lastIndex = currentType;
            YYLog.logE("chapterEndTask", "设置当前任务类型 ："+recomParams.lastIndex);
        }
    }

    public void setWeightList(List<Integer> taskTypeList) {
        if (recomParams != null) {
            recomParams.setTaskTypeList(taskTypeList);
        }
    }

    public void setReadTime(int interval) {
        if (recomParams != null) {
            recomParams.addReadTime(interval);
        }
    }


    public void setWithdrawCfg(ChapterAdConfig rewardWithDrawCfg) {
        if (recomParams != null) {
            recomParams.setRewardWithDrawCfg(rewardWithDrawCfg);
        }
    }

    //***********************锚点配置信息*****************************/
    //设置悬浮球的配置
    public void setRedPacket(AppBasicInfo.BookRedPacketBean bookRedPacket) {
        if (recomParams != null) {
            recomParams.setBookRedPacketCfg(bookRedPacket);
        }
    }

    //***********************三个产品的配置信息*****************************/
    //设置推书产品配置
    public void setRecommendBookCfg(ChapterEndTaskCfg.DataBean recommendBookCfg) {
        // Stores the config, pushes the builder again, and registers the type with the manager.
        // The manager switches to this type only when it matches lastIndex.
        if (recomParams != null) {
            recomParams.setRecommendBookCfg(recommendBookCfg);
            processManager.setRecommendParams(recomParams);
            processManager.addTaskType(recommendBookCfg.type);
            if (recommendBookCfg.type == recomParams.lastIndex) {
                processManager.switchTaskType(recommendBookCfg.type);
            }
            YYLog.logE("chapterEndTask", "后台配置的章末推书配置："+new Gson().toJson(recommendBookCfg));
        }
    }

    //设置banner推书产品配置
    public void setRecommendBannerCfg(ChapterEndTaskCfg.DataBean bannerCfg) {
        // Same sequence as the recommend-book setter, applied to the banner config.
        if (recomParams != null) {
            recomParams.setBannerCfg(bannerCfg);
            processManager.setRecommendParams(recomParams);
            processManager.addTaskType(bannerCfg.type);
            if (bannerCfg.type == recomParams.lastIndex) {
                processManager.switchTaskType(bannerCfg.type);
            }
            YYLog.logE("chapterEndTask", "后台配置的章末banner推荐配置："+new Gson().toJson(bannerCfg));
        }
    }

    //设置阅读时长产品配置
    public void setReadingTaskCfg(ChapterEndTaskCfg.DataBean readingTaskCfg) {
        // Same sequence as the recommend-book setter, applied to the reading-time config.
        if (recomParams != null) {
            recomParams.setReadingTaskCfg(readingTaskCfg);
            processManager.setRecommendParams(recomParams);
            processManager.addTaskType(readingTaskCfg.type);
            if (readingTaskCfg.type == recomParams.lastIndex) {
                processManager.switchTaskType(readingTaskCfg.type);
            }
            YYLog.logE("chapterEndTask", "后台配置的章末阅读时长任务配置："+new Gson().toJson(readingTaskCfg));
        }
    }

}
