/*
 * Mutable bag of per-chapter settings for the chapter-end area, covering book and chapter ids,
 * theme colours, flip mode, ad and task configs, and reading time. Each setter assigns a public
 * field and returns this, so calls can be chained in any order. Fields that are never set keep
 * Java defaults, except for cacheSeconds, recShowCount and lastIndex. setRecommendBookCfg does
 * more than assign a field: it derives cacheSeconds, recShowCount and goRead from the config and
 * also writes recShowCount to DefaultKV.
 */
package app.reader.chapterend;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;

import java.util.List;

import app.reader.model.ReadPluginConfig;
import app.reader.model.ChapterAdConfig;

public class ChapterEndBuilder {

    public int bookId;
    public int chapterId;
    public int validChapterNo;
    public boolean vipChapter;

    public int flipMode;
    public boolean night;

    public int bgColor;             //章节尾部背景颜色
    public int textColor;
    public int skin;
    public ReadPluginConfig chapterAdsCfg;
    public ChapterAdConfig rewardWithDrawCfg;
    public boolean showAnchorAd;
    public int remainHeight;              //除了章节内容填充后的剩余高度
    public boolean adConfigEmpty;
    public boolean adVip;
    /**
     * readTime is set by updateReadTime, while readTimeTotal is set by setReadTime and grown by
     * addReadTime.
     */
    public int readTime;
    public int readTimeTotal;

    public ChapterEndTaskCfg.DataBean readingTaskCfg;                   //阅读任务
    public ChapterEndTaskCfg.DataBean bannerCfg;                        //章节末尾banner配置
    public ChapterEndTaskCfg.DataBean recommendBookCfg;                 //推荐配置
    /**
     * Stays 0 until setRecommendBookCfg converts the configured days into seconds.
     */
    public int cacheSeconds = 0;                                        //推荐书籍缓存时间
    public int recShowCount = 1;
    public int goRead;                                                  //点击推荐书籍跳到阅读器
    public AppBasicInfo.BookRedPacketBean bookRedPacketCfg;             //红包配置
    public List<Integer> taskTypeList;
    public String trace;
    public long delayChapterAdLoadTime;

    /**
     * Despite its name, this writes readTimeTotal and not readTime. It overwrites any total
     * gathered through addReadTime and logs the value.
     */
    public ChapterEndBuilder setReadTime(int readTime) {
        this.readTimeTotal = readTime;
        YYLog.logE("chapterEndTask",  "阅读时长任务  同步服务器阅读时长 == " + " " + readTime);
        return this;
    }

    public ChapterEndBuilder setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }


    public ChapterEndBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** The same configuration in the form the reader's page controller keeps it. */
    public ChapterEndBuilder setChapterAdsCfg(com.evveza.ad.reader.bean.ChapterAdsCfg cfg) {
        // A null config clears chapterAdsCfg by delegating with a null ReadPluginConfig.
        if (cfg == null) {
            return setChapterAdsCfg((ReadPluginConfig) null);
        }
        // Copies only the chapter number, recommend chapter number and toggle status into a new
        // ReadPluginConfig.
        ReadPluginConfig config = new ReadPluginConfig();
        config.chapterNo = cfg.getChapterNo();
        config.recomChapterNo = cfg.getRecomChapterNo();
        config.toggleStatus = cfg.getToggleStatus();
        return setChapterAdsCfg(config);
    }

    public ChapterEndBuilder setChapterAdsCfg(ReadPluginConfig chapterAdsCfg) {
        this.chapterAdsCfg = chapterAdsCfg;
        return this;
    }


    public ChapterEndBuilder setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public ChapterEndBuilder setDelayChapterAdLoadTime(long delayChapterAdLoadTime) {
        this.delayChapterAdLoadTime = delayChapterAdLoadTime;
        return this;
    }


    public ChapterEndBuilder setFlipMode(int flipMode) {
        this.flipMode = flipMode;
        return this;
    }

    public ChapterEndBuilder setAdConfigEmpty(boolean adConfigEmpty) {
        this.adConfigEmpty = adConfigEmpty;
        return this;
    }

    public ChapterEndBuilder setAdVip(boolean adVip) {
        this.adVip = adVip;
        return this;
    }

    public ChapterEndBuilder setVipChapter(boolean vipChapter) {
        this.vipChapter = vipChapter;
        return this;
    }

    public ChapterEndBuilder setNight(boolean night) {
        this.night = night;
        return this;
    }

    /**
     * Adds to the running total, so a total of 120 followed by addReadTime(30) gives 150.
     */
    public ChapterEndBuilder addReadTime(int time) {
        this.readTimeTotal += time;
        return this;
    }

    /** Sets the reading time shown by the reading task. */
    public ChapterEndBuilder updateReadTime(int time) {
        this.readTime = time;
        return this;
    }

    public ChapterEndBuilder setReadingTaskCfg(ChapterEndTaskCfg.DataBean readingTaskCfg) {
        this.readingTaskCfg = readingTaskCfg;
        return this;
    }

    public ChapterEndBuilder setBannerCfg(ChapterEndTaskCfg.DataBean bannerCfg) {
        this.bannerCfg = bannerCfg;
        return this;
    }

    /**
     * recommendBookCfg must not be null, because its fields are read right away and a null throws
     * a NullPointerException.
     */
    public ChapterEndBuilder setRecommendBookCfg(ChapterEndTaskCfg.DataBean recommendBookCfg) {
        this.recommendBookCfg = recommendBookCfg;
        //单位天 转成秒
        cacheSeconds = recommendBookCfg.cacheDay * 24 * 60 * 60;
        recShowCount = recommendBookCfg.recShowCount;
        goRead = recommendBookCfg.isGoRead;
        // Persists recShowCount through DefaultKV under this key every time a config is set.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_chapter_end_recommend_book_cache_date", recShowCount);
        return this;
    }

    public ChapterEndBuilder setBookRedPacketCfg(AppBasicInfo.BookRedPacketBean bookRedPacketCfg) {
        this.bookRedPacketCfg = bookRedPacketCfg;
        return this;
    }

    public ChapterEndBuilder setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
        return this;
    }

    public ChapterEndBuilder setRewardWithDrawCfg(ChapterAdConfig rewardWithDrawCfg) {
        this.rewardWithDrawCfg = rewardWithDrawCfg;
        return this;
    }

    public ChapterEndBuilder setShowAnchorAd(boolean showAnchorAd) {
        this.showAnchorAd = showAnchorAd;
        return this;
    }
    public ChapterEndBuilder setSkin(int skin) {
        this.skin = skin;
        return this;
    }

    public ChapterEndBuilder setTaskTypeList(List<Integer> taskTypeList) {
        this.taskTypeList = taskTypeList;
        return this;
    }

    public ChapterEndBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ChapterEndBuilder setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    /**
     * Stores the vcIndex argument as validChapterNo unchanged.
     */
    public ChapterEndBuilder setValidChapterNo(int vcIndex) {
        validChapterNo = vcIndex;
        return this;
    }

    /**
     * No method here reads or changes pendingFlag or lastIndex. Both are public, and lastIndex
     * starts at -1.
     */
    public boolean pendingFlag = false;
    public int lastIndex = -1;

}
