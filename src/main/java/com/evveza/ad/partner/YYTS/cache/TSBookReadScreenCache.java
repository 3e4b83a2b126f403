/*
 * Keeps the book list configuration for the reading screen and a per-book exposure record for each
 * of two sources, manual and recommend, saving the records as JSON files. initRecord loads the
 * records from disk, drops old entries and forces a config fetch. getReadScreenBooks then picks up
 * to three books, trying the manual list before the recommend list. It counts their exposures,
 * moves the lastIndex cursor forward and asks for a new fetch once no usable books remain.
 * saveRecord writes changed records on a background thread, and all state lives in one static
 * instance.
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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TSBookReadScreenCache {


    /**
     * Exposure records for manual books, keyed by book id as a string; loaded from and saved to
     * READ_SCREEN_MANUAL_FILE_NAME.
     */
    private ConcurrentHashMap<String,BookExposureRecord> exposureRecommendRecord = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String,BookExposureRecord> exposureManualRecord = new ConcurrentHashMap<>();

    /**
     * Read position in whichever list is being served; both lists share it, and it goes back to 0
     * when a new config arrives or when it reaches the end of a list.
     */
    private int lastIndex;
    /**
     * Book currently open; when initRecord gets a different id, the loaded config is dropped
     * through release.
     */
    private int bookId;

    private TSConfigBean tuiShuInfo;
    /**
     * Set when a response with data arrives or when a forced check runs; getReadScreenBooks
     * returns -1 until it is true.
     */
    private boolean isLoadEd;
    /**
     * Set when the server answers with no data; it stops every later fetch in checkNeedUpdateCache
     * until saveRecord clears it.
     */
    private boolean isServiceNoConfig;
    private boolean isLoadingData;

    /**
     * Change flags so that saveRecord rewrites only the files whose records got new exposures
     * since the last save.
     */
    private boolean isExposureManualChange;
    private boolean isExposureRecommendChange;

    private static final String TAG = "TSBookReadScreenCache";

    private static TSBookReadScreenCache instance = new TSBookReadScreenCache();

    private TSBookReadScreenCache(){

    }

    /**
     * Record retention in days: the loaded config's cacheDay, else readScreenCacheDay from
     * TSBookCacheManager's cache-day config, else DEFAULT_CACHE_DAY (3).
     */
    public  int cacheDay(){
        if (tuiShuInfo == null){
            TSCacheDayBean cacheCoing = TSBookCacheManager.getInstance().getCacheCoing();
            if (cacheCoing!= null){
                return cacheCoing.readScreenCacheDay;
            }else{
                return YYTSConstant.DEFAULT_CACHE_DAY;
            }

        }else{
            return tuiShuInfo.cacheDay;
        }
    }


    public static TSBookReadScreenCache getInstance() {
        return instance;
    }


    /**
     * Skips null entries and records each remaining book's id through exposureBook.
     */
    public synchronized void exposureBooks(final int type, TSBookBean... bookBeans){
        if (bookBeans == null || bookBeans.length <= 0){
            return;
        }
        for (TSBookBean bookBean : bookBeans) {
            if (bookBean != null) {
                exposureBook(type, String.valueOf(bookBean.bookId));
            }
        }
    }


    /**
     * Records one exposure through TSBookCacheManager.adExposure. If the book then has a record,
     * the entry at lastIndex is removed once exposureTimes reaches a positive showCount; otherwise
     * lastIndex moves forward. A removal leaves lastIndex in place because the next book shifts
     * into that slot. For example, with showCount 2, a book's second exposure removes it, and a
     * showCount of 0 never removes anything. The cursor goes back to 0 at the end of the list, and
     * also whenever the list counts as 0 books.
     */
    public void exposureBook(int type, String bookId){

        if (type == YYTSConstant.YYTS_BOOK_TYPE_MANUAL){
            isExposureManualChange = true;
            TSBookCacheManager.getInstance().adExposure(exposureManualRecord,bookId,getShowCount(type));
            if (exposureManualRecord.containsKey(bookId)){
                BookExposureRecord bookExposureRecord = exposureManualRecord.get(bookId);
                if (tuiShuInfo.manualBean.showCount > 0 && bookExposureRecord.exposureTimes >= tuiShuInfo.manualBean.showCount){
                    tuiShuInfo.manualBean.bookBeans.remove(lastIndex);
                }else{
                    lastIndex ++;
                }
                if (lastIndex >= getManualBookCount()){
                    lastIndex = 0;
                }
            }
        }else {
            isExposureRecommendChange = true;
            TSBookCacheManager.getInstance().adExposure(exposureRecommendRecord,bookId,getShowCount(type));
            if (exposureRecommendRecord.containsKey(bookId)){
                BookExposureRecord bookExposureRecord = exposureRecommendRecord.get(bookId);
                if (tuiShuInfo.recommendBean.showCount > 0 && bookExposureRecord.exposureTimes >= tuiShuInfo.recommendBean.showCount){
                    tuiShuInfo.recommendBean.bookBeans.remove(lastIndex);
                }else{
                    lastIndex ++;
                }
                if (lastIndex >= getRecommendBookCount()){
                    lastIndex = 0;
                }
            }
        }
    }


    /**
     * Returns -1 when there is no config or no bean for that source.
     */
    private int getShowCount(int bookType){
        if (bookType == YYTSConstant.YYTS_BOOK_TYPE_MANUAL){
            if (tuiShuInfo != null && tuiShuInfo.manualBean != null) {
                return tuiShuInfo.manualBean.showCount;
            }
        }else{
            if (tuiShuInfo != null && tuiShuInfo.recommendBean != null) {
                return tuiShuInfo.recommendBean.showCount;
            }
        }
        return -1;
    }


    /**
     * Usable books from both sources together; 0 here makes checkNeedUpdateCache start a fetch.
     */
    public int getALLBookCount(){
        if (tuiShuInfo == null){
            return 0;
        }
        int arrayListSize = getManualBookCount();
        arrayListSize += getRecommendBookCount();
        return arrayListSize;
    }

    /**
     * Drops records older than cacheDay days from both maps.
     */
    public void cleanLongRecord(){
        int longTimeL = cacheDay();
        TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureManualRecord,longTimeL);
        TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureRecommendRecord,longTimeL);
    }

    /**
     * Clears both maps and deletes both files, so the exposure history is gone from memory and
     * from disk.
     */
    public void cleanRecord(){
        this.exposureManualRecord.clear();
        this.exposureRecommendRecord.clear();
        FileManager.deleteFileByName(YYAdSdk.getContext(),YYTSConstant.READ_SCREEN_MANUAL_FILE_NAME);
        FileManager.deleteFileByName(YYAdSdk.getContext(),YYTSConstant.READ_SCREEN_RECOMMEDN_FILE_NAME);
    }


    public void testIgnore(final int type){
        if (type == YYTSConstant.YYTS_BOOK_TYPE_MANUAL) {
            TSBookCacheManager.getInstance().getIgnoreBookS(exposureManualRecord);
        }else{
            TSBookCacheManager.getInstance().getIgnoreBookS(exposureRecommendRecord);
        }

    }


    /**
     * Builds the ignore list from manual ignored ids, then recommend ignored ids, then shelf book
     * ids from YYAdSdk. Each non-empty part before the shelf ids is followed by a comma, so with
     * parts "a", "b" and "c" the result is "a,b,c", and without shelf ids it ends in a comma.
     */
    private String getAllIgnoreBooks(){
        StringBuffer allIgnoreBooks = new StringBuffer();

        String recoBook = null;
        String manualBook = null;

        if (exposureManualRecord != null){
            manualBook = TSBookCacheManager.getInstance().getIgnoreBookS(exposureManualRecord);
        }
        if (exposureRecommendRecord != null){
            recoBook = TSBookCacheManager.getInstance().getIgnoreBookS(exposureRecommendRecord);
        }
        if (!TextUtils.isEmpty(manualBook)){
            allIgnoreBooks.append(manualBook).append(",");
        }
        if (!TextUtils.isEmpty(recoBook)){
            allIgnoreBooks.append(recoBook).append(",");
        }

        String shelfBookIds = YYAdSdk.getShelfBookIds();
        if (!TextUtils.isEmpty(shelfBookIds)){
            allIgnoreBooks.append(shelfBookIds);
        }

        return allIgnoreBooks.toString();
    }


    /**
     * Sets isLoadingData before posting, after cancelling any pending request with the read-screen
     * tag; both listener callbacks clear it again.
     */
    public void updateDateCache(String bookId, String allIgnoreBooks, int siteId){
        HttpEngine.getInstance().cancel(YYTSConstant.REQUEST_TAG_READ_SCREEN);
        isLoadingData = true;
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("ignoreIds", allIgnoreBooks);
            put("bookId", bookId);
            put("siteId", String.valueOf(siteId));
        }};

        String url = ActionUrl.signUrl(YYAdSdk.getContext(), "https://api.example/goway/retent/app/readRecom/getConf", params);
        ApiEngine.postFormASyncWithTag(YYTSConstant.REQUEST_TAG_READ_SCREEN, url,params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                isLoadingData = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                isLoadingData = false;
                // A non-empty body replaces the config only when its id is positive, and then
                // lastIndex resets and the new cacheDay is stored for the site. isLoadEd is set in
                // either case, while an empty body marks the service as having no config.
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().toString())) {
                    TSConfigBean configBean = YYUtils.jsonToObjectByMapStr(response.getData(), TSConfigBean.class);
                    if (configBean != null && configBean.id > 0){
                        tuiShuInfo = configBean;
                        lastIndex = 0;
                        TSBookCacheManager.getInstance().resetCacheDay(siteId,tuiShuInfo.cacheDay);
                    }
                    isLoadEd = true;
                }else{
                    isServiceNoConfig = true;
                }
            }
        },true);

    }

    /**
     * Starts a background fetch only when loading has happened, no usable books remain, and either
     * force is set or no fetch is running. force also sets isLoadEd, which lets the first call
     * from initRecord fetch before any config exists.
     */
    public void checkNeedUpdateCache(String bookId ,int siteId, boolean force){
        if (isServiceNoConfig){
            return;
        }

        if (force){
            isLoadEd = true;
        }

        if (isLoadEd && getALLBookCount() <= 0 && (force || !isLoadingData)){
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.MEDIUM) {
                        @Override
                        public void run() {
                            // The ignore list is built on the background thread, just before the
                            // request.
                            String allIgnoreBooks = getAllIgnoreBooks();
                            updateDateCache(bookId,allIgnoreBooks,siteId);
                        }
                    });
        }
    }

    /**
     * A type-2 list with fewer than 3 books counts as 0, so that source is skipped entirely.
     */
    public int getManualBookCount(){

        if (tuiShuInfo == null  || tuiShuInfo.manualBean == null
                || tuiShuInfo.manualBean.bookBeans == null
                || tuiShuInfo.manualBean.bookBeans.size() == 0){
            return 0;
        }
        if (tuiShuInfo.manualBean.type == 2 && tuiShuInfo.manualBean.bookBeans.size() < 3){
            return 0;
        }
        return tuiShuInfo.manualBean.bookBeans.size();
    }

    public int getRecommendBookCount(){

        if (tuiShuInfo == null  || tuiShuInfo.recommendBean == null
                || tuiShuInfo.recommendBean.bookBeans == null
                || tuiShuInfo.recommendBean.bookBeans.size() == 0){
            return 0;
        }
        if (tuiShuInfo.recommendBean.type == 2 && tuiShuInfo.recommendBean.bookBeans.size() < 3){
            return 0;
        }
        return tuiShuInfo.recommendBean.bookBeans.size();
    }

    /**
     * Loads the saved maps, prunes old entries and forces a fetch for the new book. isLoadEd is
     * cleared here, so getReadScreenBooks returns -1 until the forced check sets it again.
     */
    public void initRecord(int siteId, int bookId){
        if (this.bookId != bookId){
            release();
        }

        isLoadEd = false;
        this.bookId = bookId;
        String msr = FileManager.getFileInfo(YYAdSdk.getContext(), YYTSConstant.READ_SCREEN_MANUAL_FILE_NAME);
        if (!TextUtils.isEmpty(msr)){
            Gson gson = new Gson();
            HashMap<String,BookExposureRecord> map = gson.fromJson(msr, new TypeToken<HashMap<String, BookExposureRecord>>(){}.getType());
            // A saved map that is empty leaves the in-memory records as they are instead of
            // clearing them.
            if (map.size() > 0){
                exposureManualRecord.clear();
                exposureManualRecord.putAll(map);
            }
        }

        String rsr = FileManager.getFileInfo(YYAdSdk.getContext(), YYTSConstant.READ_SCREEN_RECOMMEDN_FILE_NAME);
        if (!TextUtils.isEmpty(rsr)){
            Gson gson = new Gson();
            HashMap<String,BookExposureRecord> map = gson.fromJson(rsr, new TypeToken<HashMap<String, BookExposureRecord>>(){}.getType());
            if (map.size() > 0){
                exposureRecommendRecord.clear();
                exposureRecommendRecord.putAll(map);
            }
        }

        cleanLongRecord();

        checkNeedUpdateCache(String.valueOf(bookId),siteId,true);
    }

    /**
     * Clears isServiceNoConfig so the next check may fetch again. Each flag is cleared before its
     * map is written, so exposures recorded during the write set it again for the next save.
     */
    public void saveRecord(){
        this.isServiceNoConfig = false;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.MEDIUM) {
                    @Override
                    public void run() {
                        if (isExposureManualChange){
                            isExposureManualChange = false;
                            String scExposureJson = new Gson().toJson(exposureManualRecord);
                            FileManager.writeInfoToFile(YYAdSdk.getContext(),scExposureJson,YYTSConstant.READ_SCREEN_MANUAL_FILE_NAME);
                        }

                        if (isExposureRecommendChange){
                            isExposureRecommendChange = false;
                            String scExposureJson = new Gson().toJson(exposureRecommendRecord);
                            FileManager.writeInfoToFile(YYAdSdk.getContext(),scExposureJson,YYTSConstant.READ_SCREEN_RECOMMEDN_FILE_NAME);
                        }

                    }

                });

    }
    

    /**
     * Returns -1 for a null list or before loading. Otherwise it adds up to three books and
     * returns the type of the bean they came from, or -1 when neither source gave books; the
     * refresh check then runs without force.
     */
    public synchronized int getReadScreenBooks(List<TSBookBean> list,String bookId ,int siteId){
        if (list == null){
            return -1;
        }


        if (isLoadEd){
            // Three slots, the most any selection fills.
            TSBookBean[] bookBeans = new TSBookBean[3];
            int ui = getManualBook(bookBeans);
            if(ui == -1){
                ui = getRecommendBook(bookBeans);
                if (ui != -1){
                    exposureBooks(YYTSConstant.YYTS_BOOK_TYPE_RECOMMEND,bookBeans);
                }
            }else{
                exposureBooks(YYTSConstant.YYTS_BOOK_TYPE_MANUAL,bookBeans);
            }

            // Only filled slots are added; a selection cut short by a type change leaves the
            // trailing slots null.
            for (int i = 0; i < 3; i++) {
                TSBookBean bookBean = bookBeans[i];
                if (bookBean != null){
                    list.add(bookBean);
                }
            }

            checkNeedUpdateCache(bookId,siteId,false);
            return ui;
        } else {
            return -1;
        }
    }

    /**
     * Takes uiType books from the recommend list, where uiType is 1 when the bean's type is 1 and
     * 3 otherwise. They start at lastIndex, or at 0 when too few remain past the cursor. For
     * example, with 7 books, lastIndex 5 and uiType 3, only 2 remain, so books 0 to 2 are taken.
     * Copying stops at the first book whose type differs from the first one's, and each copied
     * book is tagged with the config id and source. The bean's type is returned even when only one
     * book was copied.
     */
    private int getRecommendBook(TSBookBean[] bookBeans){
        int allCount = getRecommendBookCount();
        if (allCount <= 0){
            return -1;
        }


        //判断 剩余的书籍数量是否可以取到
        int uiType = tuiShuInfo.recommendBean.type == 1 ? 1 : 3;

        int startIndex = 0;
        if (getRecommendBookCount() - lastIndex >=  uiType){
            startIndex = lastIndex;
        }else if (getRecommendBookCount() >= uiType){
            lastIndex = 0;
            startIndex = lastIndex;
        }else{
            return -1;
        }

        // The checks above leave at least uiType books from startIndex, so this works out to
        // uiType.
        int count = Math.min(getRecommendBookCount() - startIndex,uiType);
        if (count <= 0){
            return -1;
        }

        int type = -1;
        for (int i = 0; i < count; i++) {
            TSBookBean bookBean = tuiShuInfo.recommendBean.bookBeans.get(i + startIndex);
            if (i == 0){
                type = bookBean.type;
            }else if (bookBean.type != type){
                break;
            }
            bookBean.yytsConfigId = String.valueOf(tuiShuInfo.id);
            bookBean.source = YYTSConstant.YYTS_BOOK_TYPE_RECOMMEND;
            bookBeans[i] =  bookBean;
        }
        return tuiShuInfo.recommendBean.type;
    }

    /**
     * Same selection as getRecommendBook, applied to the manual list and tagged with the manual
     * source.
     */
    private int getManualBook(TSBookBean[] bookBeans){
        int allCount = getManualBookCount();
        if (allCount <= 0){
            return -1;
        }
        //判断 剩余的书籍数量是否可以取到
        int uiType = tuiShuInfo.manualBean.type == 1 ? 1 : 3;

        int startIndex = 0;
        if (getManualBookCount() - lastIndex >=  uiType){
            startIndex = lastIndex;
        }else if (getManualBookCount() >= uiType){
            lastIndex = 0;
            startIndex = lastIndex;
        }else{
            return -1;
        }

        int count = Math.min(getManualBookCount() - startIndex,uiType);
        if (count <= 0){
            return -1;
        }

        int type = -1;
        for (int i = 0; i < count; i++) {
            TSBookBean bookBean = tuiShuInfo.manualBean.bookBeans.get(i + startIndex);
            if (i == 0){
                type = bookBean.type;
            }else if (bookBean.type != type){
                break;
            }
            bookBean.yytsConfigId = String.valueOf(tuiShuInfo.id);
            bookBean.source = YYTSConstant.YYTS_BOOK_TYPE_MANUAL;
            bookBeans[i] =  bookBean;
        }
        return tuiShuInfo.manualBean.type;
    }


    /**
     * Clears only the config and the load state; the exposure maps stay in memory.
     */
    public void release(){
        this.tuiShuInfo = null;
        this.isLoadEd = false;
        this.bookId = 0;
    }

    /**
     * Takes the manual bean's value whenever that bean exists, even if its book list is empty, and
     * falls back to the recommend bean only when the manual bean is null.
     */
    public int getScreenChapterStart(){
        if (tuiShuInfo == null){
            return -1;
        }
        if (tuiShuInfo.manualBean != null ){
            return tuiShuInfo.manualBean.startChapter;
        }
        if (tuiShuInfo.recommendBean != null){
            return tuiShuInfo.recommendBean.startChapter;
        }
        return -1;
    }



    /**
     * Resolved in the same order as getScreenChapterStart.
     */
    public int getScreenChapterStep(){
        if (tuiShuInfo == null){
            return -1;
        }
        if (tuiShuInfo.manualBean != null ){
            return tuiShuInfo.manualBean.chapterStep;
        }
        if (tuiShuInfo.recommendBean != null){
            return tuiShuInfo.recommendBean.chapterStep;
        }
        return -1;
    }

}
