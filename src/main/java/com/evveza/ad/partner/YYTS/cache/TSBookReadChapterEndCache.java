/*
 * Keeps one shared cache of end-of-chapter book suggestions for the book being read, fetched from
 * a remote config service, and hands them out in small batches while counting how often each book
 * was shown. initRecord restores the manual and recommend exposure maps from two files, prunes old
 * entries and forces a background fetch. getChapterEndBooks then serves a batch from the manual
 * list, or from the recommend list when no manual batch can be formed, records the exposures and
 * refetches once both lists are empty. One lastIndex cursor is shared by both lists, and
 * saveRecord writes changed exposure maps back to their files on a background executor.
 */
package com.evveza.ad.partner.YYTS.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.ad.bean.yyts.BookExposureRecord;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.bean.yyts.TSCacheDayBean;
import com.evveza.ad.bean.yyts.TSConfigBean;
import com.evveza.ad.bean.yyts.TSManualBean;
import com.evveza.ad.bean.yyts.TSRecommendBean;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.io.FileManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TSBookReadChapterEndCache {

    private final static String TAG = "TSReadChapterEndCache";

    /**
     * Created eagerly at class load, so every caller shares the same records, config and cursor.
     */
    private static TSBookReadChapterEndCache instance = new TSBookReadChapterEndCache();

    public int priorityType = 2; //优先展示类型，默认2
    /**
     * Raw maps keyed by the book id as a string, holding BookExposureRecord values; they are
     * restored from and saved to "rcer.record" and "rcem.record".
     */
    private ConcurrentHashMap exposureRecommendRecord = new ConcurrentHashMap();
    private ConcurrentHashMap exposureManualRecord = new ConcurrentHashMap();

    /**
     * True from the start of updateDateCache until its response or failure arrives; it stops
     * non-forced fetches from overlapping.
     */
    private boolean isLoadingData;
    private boolean isLoadEd;
    private TSConfigBean tuiShuInfo;
    /**
     * Position of the next book to serve; the same cursor is used for whichever list, manual or
     * recommend, a batch came from.
     */
    private int lastIndex;
    private boolean isExposureManualChange;
    private boolean isExposureRecommendChange;

    private int bookId;
    /**
     * Set when the server answers with empty data; it blocks all fetches until saveRecord clears
     * it.
     */
    private boolean isServiceNoConfig;

    private TSBookReadChapterEndCache() {
    }

    /**
     * Joins manual ids, recommend ids and shelf ids with commas, e.g. manual "1,2", recommend "5",
     * shelf "9" gives "1,2,5,9"; with no shelf ids the result ends in a trailing comma, "1,2,5,".
     */
    private String getAllIgnoreBooks() {
        StringBuffer allBook = new StringBuffer();
        String manual = null;
        String recommend = null;
        if (exposureManualRecord != null) {
            manual = TSBookCacheManager.getInstance().getIgnoreBookS(exposureManualRecord);
        }
        if (exposureRecommendRecord != null) {
            recommend = TSBookCacheManager.getInstance().getIgnoreBookS(exposureRecommendRecord);
        }
        if (!TextUtils.isEmpty(manual)) {
            allBook.append(manual);
            allBook.append(",");
        }
        if (!TextUtils.isEmpty(recommend)) {
            allBook.append(recommend);
            allBook.append(",");
        }
        String shelfBookIds = YYAdSdk.getShelfBookIds();
        if (!TextUtils.isEmpty(shelfBookIds)) {
            allBook.append(shelfBookIds);
        }
        return allBook.toString();
    }

    public static TSBookReadChapterEndCache getInstance() {
        return instance;
    }

    /**
     * Returns -1 when the list is null, loading has not been marked done, or neither source can
     * fill a batch, and -2 when manual books exist but bookStart is 0 outside row mode 1.
     * Otherwise it returns the served list's isRow. The array's six slots are filled from index 0,
     * and empty slots are skipped when copying.
     */
    public synchronized int getChapterEndBooks(List<TSBookBean> bookBeanList, int bookStart, int bookCount, String bookId, int siteId) {
        if (bookBeanList == null || !isLoadEd) {
            return -1;
        }
        TSBookBean[] tsBookBeans = new TSBookBean[6];
        int result = getManualBook(tsBookBeans, bookStart, bookCount);
        if (result == -2) {
            //人工书籍可展示数量为0时不展示
            return result;
        } else if (result == -1) {
            //没有人工推荐的书籍加载智能推荐的
            result = getRecommendBook(tsBookBeans, bookStart, bookCount);
            // Exposure is recorded only when the recommend list actually produced a batch.
            if (result != -1) exposureBooks(2, tsBookBeans);
        } else {
            exposureBooks(1, tsBookBeans);
        }
        for (int i = 0; i < tsBookBeans.length; i++) {
            TSBookBean tsBookBean = tsBookBeans[i];
            if (tsBookBean != null) bookBeanList.add(tsBookBean);
        }
        // Runs after exposures because exposureBook can remove books; an emptied cache then
        // triggers a refetch unless a request is already in flight.
        checkNeedUpdateCache(bookId, siteId, false);
        return result;
    }

    /**
     * needCount is bookStart, but bookCount when isRow is 1. If too few books remain after the
     * cursor, the cursor wraps to 0 as long as the whole list is long enough; e.g. 10 books,
     * lastIndex 8, needCount 3: 10-8=2<3, so lastIndex becomes 0 and maxCount = min(10,3) = 3.
     */
    private int getManualBook(TSBookBean[] tsBookBeans, int bookStart, int bookCount) {
        if (getManualBookCount() <= 0) {
            return -1;
        }
        int needCount = bookStart;
        if (tuiShuInfo.manualBean.isRow == 1) {
            needCount = bookCount;
        }else if (bookStart == 0) {
            return -2;
        }
        if (getManualBookCount() - lastIndex < needCount) {
            if (getManualBookCount() < needCount) {
                return -1;
            }
            lastIndex = 0;
        }
        int maxCount = Math.min(getManualBookCount() - lastIndex, needCount);
        if (maxCount <= 0) {
            return -1;
        }

        // In row mode 2 a batch of 4 or 5 is cut to 3, fewer than 3 yields -1, and 6 or more is
        // kept.
        if (tuiShuInfo.manualBean.isRow == 2) {
            if (maxCount < 6 && maxCount > 3) {
                maxCount = 3;
            } else if(maxCount < 3){
                return -1;
            }
        }

        int currentType = -1;
        // The batch stops at the first book whose type differs from the first book's, so one batch
        // never mixes types. The beans are shared with the config, so tagging them with the config
        // id and source 1 changes the cached objects.
        for (int i = 0; i < maxCount; i++) {
            TSBookBean tsBookBean = tuiShuInfo.manualBean.bookBeans.get(lastIndex + i);
            if (i == 0) {
                currentType = tsBookBean.type;
            }
            if (tsBookBean.type != currentType) {
                break;
            }
            tsBookBean.yytsConfigId = String.valueOf(tuiShuInfo.id);
            tsBookBean.source = 1;
            tsBookBeans[i] = tsBookBean;
        }
        return tuiShuInfo.manualBean.isRow;
    }

    /**
     * Same selection as getManualBook, with source 2 and no -2 result when bookStart is 0.
     */
    private int getRecommendBook(TSBookBean[] tsBookBeans, int bookStart, int bookCount) {
        if (getRecommendBookCount() <= 0) {
            return -1;
        }

        int needCount = bookStart;
        if (tuiShuInfo.recommendBean.isRow == 1) {
            needCount = bookCount;
        }
        if (getRecommendBookCount() - lastIndex < needCount) {
            if (getRecommendBookCount() < needCount) {
                return -1;
            }
            lastIndex = 0;
        }
        int maxCount = Math.min(getRecommendBookCount() - lastIndex, needCount);
        // maxCount can reach 0 when needCount is 0 or the cursor has moved past the list after
        // removals; selection then restarts from the first book.
        if (maxCount <= 0) {
            lastIndex = 0;
            maxCount = Math.min(getRecommendBookCount() - lastIndex, needCount);
        }
        if (tuiShuInfo.recommendBean.isRow == 2) {
            if (maxCount < 6 && maxCount > 3) {
                maxCount = 3;
            } else if(maxCount < 3){
                return -1;
            }
        }

        int currentType = -1;
        for (int i = 0; i < maxCount; i++) {
            TSBookBean tsBookBean = tuiShuInfo.recommendBean.bookBeans.get(lastIndex + i);
            if (i == 0) {
                currentType = tsBookBean.type;
            }
            if (tsBookBean.type != currentType) {
                break;
            }
            tsBookBean.yytsConfigId = String.valueOf(tuiShuInfo.id);
            tsBookBean.source = 2;
            tsBookBeans[i] = tsBookBean;
        }
        return tuiShuInfo.recommendBean.isRow;
    }

    /**
     * A row-mode-2 list with fewer than 3 books counts as empty, so getManualBook returns -1 and
     * the caller falls through to the recommend list.
     */
    public int getManualBookCount() {
        if (tuiShuInfo == null) return 0;
        if (tuiShuInfo.manualBean == null || tuiShuInfo.manualBean.bookBeans == null
                || tuiShuInfo.manualBean.bookBeans.size() == 0) {
            return 0;
        }
        if (tuiShuInfo.manualBean.isRow == 2 && tuiShuInfo.manualBean.bookBeans.size() < 3) return 0;
        return tuiShuInfo.manualBean.bookBeans.size();
    }

    public int getRecommendBookCount() {
        if (tuiShuInfo == null) return 0;
        if (tuiShuInfo.recommendBean == null || tuiShuInfo.recommendBean.bookBeans == null
                || tuiShuInfo.recommendBean.bookBeans.size() == 0) {
            return 0;
        }
        if (tuiShuInfo.recommendBean.isRow == 2 && tuiShuInfo.recommendBean.bookBeans.size() < 3) return 0;
        return tuiShuInfo.recommendBean.bookBeans.size();
    }

    /**
     * A total of 0 is what lets checkNeedUpdateCache start a fetch.
     */
    public int getALLBookCount() {
        if (tuiShuInfo == null) return 0;
        return getManualBookCount() + getRecommendBookCount();
    }

    //初始化
    public void initRecord(int siteId, int bookId) {
        // Changing book drops the config, but the exposure maps are kept. A map is replaced only
        // when its file holds a non-empty map. Any exception is swallowed and leaves isLoadEd
        // false, so getChapterEndBooks returns -1.
        try {
            if (this.bookId != bookId) {
                release();
            }
            isLoadEd = false;
            this.bookId = bookId;

            String json = FileManager.getFileInfo(YYAdSdk.getContext(), "rcem.record");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<HashMap<String, BookExposureRecord>>() {
                }.getType();
                HashMap<String, BookExposureRecord> templateTypeHashMap = new Gson().fromJson(json, type);
                if (templateTypeHashMap.size() > 0) {
                    exposureManualRecord.clear();
                    exposureManualRecord.putAll(templateTypeHashMap);
                }
            }

            String recommendJson = FileManager.getFileInfo(YYAdSdk.getContext(), "rcer.record");
            if (!TextUtils.isEmpty(recommendJson)) {
                Type type = new TypeToken<HashMap<String, BookExposureRecord>>() {
                }.getType();
                HashMap<String, BookExposureRecord> templateTypeHashMap = new Gson().fromJson(recommendJson, type);
                if (templateTypeHashMap.size() > 0) {
                    exposureRecommendRecord.clear();
                    exposureRecommendRecord.putAll(templateTypeHashMap);
                }
            }

            // Pruning runs before the fetch so the ignore list sent to the server leaves out
            // expired records.
            cleanLongRecord();
            checkNeedUpdateCache(String.valueOf(bookId), siteId, true);
        } catch (Exception e) {

        }
    }

    /**
     * forceLoad marks loading done, so getChapterEndBooks stops returning -1, and it skips the
     * in-flight check. A fetch starts only when no book is cached.
     */
    public void checkNeedUpdateCache(final String bookId, final int siteId, boolean forceLoad) {
        if (isServiceNoConfig) return;
        if (forceLoad) isLoadEd = true;
        if (isLoadEd && getALLBookCount() <= 0 && (forceLoad || !isLoadingData)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
                @Override
                public void run() {
                    // The ignore list is built on the background thread at run time, so it
                    // reflects exposures recorded after submission.
                    String ignoreBooks = getAllIgnoreBooks();
                    updateDateCache(bookId, ignoreBooks, siteId);
                }
            });
        }
    }

    //清除图书展示记录
    public void cleanRecord() {
        // Clears memory and deletes both files; the change flags are left as they are, so a later
        // saveRecord may still write the emptied maps.
        exposureManualRecord.clear();
        exposureRecommendRecord.clear();

        FileManager.deleteFileByName(YYAdSdk.getContext(), "rcem.record");
        FileManager.deleteFileByName(YYAdSdk.getContext(), "rcer.record");
    }

    public void cleanLongRecord() {
        // The age limit comes from cacheDay: the loaded config's value, otherwise the cache
        // manager's readChapterEndDay, otherwise 3.
        int cacheDay = cacheDay();
        TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureManualRecord, cacheDay);
        TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureRecommendRecord, cacheDay);
    }

    public synchronized void exposureBooks(int type, TSBookBean... bookBeans) {
        // Type 1 records against the manual map and any other value against the recommend map;
        // null entries are skipped, so a partly filled six-slot array is accepted.
        if (bookBeans == null || bookBeans.length <= 0) return;
        for (TSBookBean bookBean : bookBeans) {
            if (bookBean != null) exposureBook(String.valueOf(bookBean.bookId), type);
        }
    }

    /**
     * Each exposure moves the shared cursor. If showCount is positive and the book has reached it,
     * the book at lastIndex is removed, so the next book shifts into place and the cursor stays
     * put. Otherwise the cursor advances. E.g. a batch of three under the limit starting at 0
     * leaves lastIndex at 3. The cursor wraps to 0 once it reaches the list's count.
     */
    public void exposureBook(String adId, int type) {
        if (type == 1) {
            isExposureManualChange = true;
            TSBookCacheManager.getInstance().adExposure(exposureManualRecord, adId, getShowCount(type));
            if (exposureManualRecord.containsKey(adId)) {
                BookExposureRecord bookExposureRecord = (BookExposureRecord) exposureManualRecord.get(adId);
                if (tuiShuInfo.manualBean.showCount > 0 && bookExposureRecord.exposureTimes >= tuiShuInfo.manualBean.showCount) {
                    tuiShuInfo.manualBean.bookBeans.remove(lastIndex);
                } else {
                    lastIndex = lastIndex + 1;
                }
                if (lastIndex >= getManualBookCount()) {
                    lastIndex = 0;
                }
            }
        } else {
            isExposureRecommendChange = true;
            TSBookCacheManager.getInstance().adExposure(exposureRecommendRecord, adId, getShowCount(type));
            if (exposureRecommendRecord.containsKey(adId)) {
                BookExposureRecord bookExposureRecord = (BookExposureRecord) exposureRecommendRecord.get(adId);
                if (tuiShuInfo.recommendBean.showCount > 0 && bookExposureRecord.exposureTimes >= tuiShuInfo.recommendBean.showCount) {
                    tuiShuInfo.recommendBean.bookBeans.remove(lastIndex);
                } else {
                    lastIndex = lastIndex + 1;
                }
                if (lastIndex >= getRecommendBookCount()) {
                    lastIndex = 0;
                }
            }
        }
    }


    //最大展示次数
    private int getShowCount(int type) {
        // Returns -1 when no config or list is loaded; the value is the limit passed to
        // adExposure.
        if (type == 1) {
            if (tuiShuInfo != null && tuiShuInfo.manualBean != null)
                return tuiShuInfo.manualBean.showCount;
            else
                return -1;
        } else {
            if (tuiShuInfo != null && tuiShuInfo.recommendBean != null)
                return tuiShuInfo.recommendBean.showCount;
            else
                return -1;
        }
    }

    //保存曝光记录
    public void saveRecord() {
        // Clearing isServiceNoConfig lets the next checkNeedUpdateCache fetch again. Each map is
        // written only if flagged as changed, and its flag is reset before the write.
        isServiceNoConfig = false;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
            @Override
            public void run() {
                if (isExposureManualChange) {
                    isExposureManualChange = false;
                    FileManager.writeInfoToFile(YYAdSdk.getContext(), new Gson().toJson(exposureManualRecord), "rcem.record");
                }
                if (isExposureRecommendChange) {
                    isExposureRecommendChange = false;
                    FileManager.writeInfoToFile(YYAdSdk.getContext(), new Gson().toJson(exposureRecommendRecord), "rcer.record");
                }
            }
        });
    }

    public void updateDateCache(final String bookId, final String ignoreIds, final int siteId) {
        // Cancelling the request tagged "read_chapter_book" keeps only the latest fetch active.
        HttpEngine.getInstance().cancel("read_chapter_book");
        String url = "https://api.example/goway/retent/app/readRecom/getConf";
        isLoadingData = true;
        // The same parameter map is signed into the URL and posted as the form body.
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("ignoreIds", ignoreIds);
            put("bookId", bookId);
            put("siteId", String.valueOf(siteId));
        }};
        ApiEngine.postFormASyncWithTag(
                "read_chapter_book",
                ActionUrl.signUrl(YYAdSdk.getContext(), url, params),
                params, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                isLoadingData = false;
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                isLoadingData = false;
                if (apiResponse.getData() != null && !TextUtils.isEmpty(apiResponse.getData().toString())) {
                    // The config is replaced only when it parses with a positive id; the cursor
                    // then restarts at 0 and the config's cache days are passed to the cache
                    // manager for this site. Any non-empty response marks loading done, even if
                    // the config was rejected.
                    TSConfigBean configBean = YYUtils.jsonToObjectByMapStr(apiResponse.getData(), TSConfigBean.class);
                    if (configBean != null && configBean.id > 0) {
                        tuiShuInfo = configBean;
                        lastIndex = 0;
                        TSBookCacheManager.getInstance().resetCacheDay(siteId, tuiShuInfo.cacheDay);
                    }
                    isLoadEd = true;
                } else {
                    // Empty data sets isServiceNoConfig, which stops further fetches until
                    // saveRecord runs.
                    isServiceNoConfig = true;
                }
            }
        }, true);
    }

    /**
     * Falls back to the cache manager's stored readChapterEndDay, then to 3 days, while no config
     * is loaded.
     */
    public int cacheDay() {
        if (tuiShuInfo == null) {
            TSCacheDayBean cacheCoing = TSBookCacheManager.getInstance().getCacheCoing();
            if (cacheCoing != null) {
                return cacheCoing.readChapterEndDay;
            }
            return 3;
        } else {
            return tuiShuInfo.cacheDay;
        }
    }

    /**
     * When a manual bean is present its start chapter wins, even if its book list is empty; -1
     * means no config.
     */
    public int getChapterEndChapterStart() {
        if (tuiShuInfo == null) return -1;
        if (tuiShuInfo.manualBean != null) {
            return tuiShuInfo.manualBean.startChapter;
        } else if (tuiShuInfo.recommendBean != null) {
            return tuiShuInfo.recommendBean.startChapter;
        }
        return -1;
    }

    /**
     * Picks the manual or recommend value the same way as getChapterEndChapterStart.
     */
    public int getChapterEndChapterStep() {
        if (tuiShuInfo == null) return -1;
        if (tuiShuInfo.manualBean != null) {
            return tuiShuInfo.manualBean.chapterStep;
        } else if (tuiShuInfo.recommendBean != null) {
            return tuiShuInfo.recommendBean.chapterStep;
        }
        return -1;
    }

    /**
     * Exposure maps and the cursor are kept; only the config and load state are reset.
     */
    public void release() {
        tuiShuInfo = null;
        isLoadEd = false;
        bookId = 0;
    }


    /**
     * Builds the ignore string for one map and discards it; type 1 selects the manual map, any
     * other value the recommend map.
     */
    public void testIgnore(int type) {
        if (type == 1) {
            TSBookCacheManager.getInstance().getIgnoreBookS(exposureManualRecord);
        } else {
            TSBookCacheManager.getInstance().getIgnoreBookS(exposureRecommendRecord);
        }
    }

}
