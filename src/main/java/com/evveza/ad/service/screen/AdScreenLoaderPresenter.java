/*
 * Chooses which screen ad source to use among the entries of a server-sent config and counts how
 * often each source has been requested. The first loadScreenAd call fetches the config, picks an
 * entry with resetCurrentConfig and only then forwards the ad load to AdLoader; later calls
 * forward directly. Each adRequested call bumps the current source's consecutive and same-day
 * counts and rotates to another entry once a limit is hit. The counts live in a map keyed by
 * siteCfgId, restored from a file in the background at construction and written back on release;
 * restore, config assignment and entry selection lock on the class object.
 */
package com.evveza.ad.service.screen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.bean.screen.NewScreenAdConfig;
import com.evveza.ad.bean.screen.NewScreenAdContentList;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.service.AdLoadListener;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.io.FileManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdScreenLoaderPresenter implements AdScreenLoaderContract.Presenter{

    /**
     * Forwarded with chapterId to AdLoader when an entry is chosen; chapterNo below is derived
     * from both.
     */
    private int bookId;
    private int chapterId;
    /**
     * Set to chapterId minus bookId in loadScreenAd and passed as the current chapter when
     * adRequested rotates entries, so it is compared against each entry's startChapter.
     */
    private int chapterNo;

    /**
     * 当前使用的配置位置
     */
    private int currentConfigIndex;

    /**
     * 更新分组
     */
    private int lastTastId=-1;

    /**
     * 策略
     */
    private int tacticsId;

    /**
     * 日期、次数
     */
    ConcurrentHashMap<String,AdLoadRecord> adLoadRecordHashMap;

    /**
     * Told the page number for display each time resetCurrentConfig picks an entry; a null view is
     * skipped.
     */
    AdScreenLoaderContract.AdLoadView mView;

    /**
     * 平台配置
     */
    private NewScreenAdConfig newScreenAdConfig;

    /**
     * 当前使用的数据源site
     */
    private int currentSiteCfgId;

    /**
     * Content list of the selected entry, returned by getCurrentAdContentList; stays null until a
     * config has arrived and an entry was found.
     */
    private AdContentList currentAdContentList;

    public AdScreenLoaderPresenter(AdScreenLoaderContract.AdLoadView mView) {
        this.mView=mView;
        // Created before initRecord so the background restore has a map to merge into.
        adLoadRecordHashMap=new ConcurrentHashMap<>();
        initRecord();
    }

    @Override
    public void adLoadError(AdContent adContent) {

    }

    /**
     * 当前配置的每日次数上限，不限制时为Integer.MAX_VALUE
     * @return
     */
    private int getDayTimes() {
        // No config, or an index past the end of the list, yields -1.
        if (newScreenAdConfig!=null&&newScreenAdConfig.contentListConfig!=null
                &&currentConfigIndex<newScreenAdConfig.contentListConfig.size()){
            int dayTimes=newScreenAdConfig.contentListConfig.get(currentConfigIndex).dayTimes;
            // A negative limit means unlimited, so MAX_VALUE keeps the >= test in adRequested from
            // firing; dayTimes -1 gives MAX_VALUE, dayTimes 10 stays 10.
            return dayTimes<0?Integer.MAX_VALUE:dayTimes;
        }else {
            return -1;
        }
    }

    private int getTimes() {
        if (newScreenAdConfig!=null&&newScreenAdConfig.contentListConfig!=null
                &&currentConfigIndex<newScreenAdConfig.contentListConfig.size()){
            int times=newScreenAdConfig.contentListConfig.get(currentConfigIndex).times;
            // Same mapping for the consecutive limit: times 3 rotates after the third request,
            // while -1 never rotates on this count.
            return times<0?Integer.MAX_VALUE:times;
        }
        return -1;
    }

    private void initRecord(){
        // Loading runs in the background; a site already counted in memory keeps its record and
        // adds the restored day count, and entries of another strategy than the loaded config are
        // skipped.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
            @Override
            public void run() {
                try {
                    // Reads the file saveRecord writes, a JSON map from siteCfgId string to
                    // AdLoadRecord.
                    String adInfo = FileManager.getFileInfo(YYAdSdk.getContext(), "ad_sc_ex.record");
                    if(!TextUtils.isEmpty(adInfo)){
                        Gson gson = new Gson();
                        HashMap<String,AdLoadRecord> hashMap=gson.fromJson(adInfo, new TypeToken<HashMap<String,AdLoadRecord>>() {}.getType());
                        if (hashMap.size()>0){
                          // Shares the class lock with resetCurrentConfig and the config
                          // assignment in loadScreenAd, so a merge cannot interleave with choosing
                          // an entry.
                          synchronized (AdScreenLoaderPresenter.class){
                            // Restored entries never replace counts already held in memory.
                            Iterator<Map.Entry<String, AdLoadRecord>> it = hashMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, AdLoadRecord> entry = it.next();
                                String key = entry.getKey().toString();
                                AdLoadRecord value =  entry.getValue();
                                String time= YYUtils.getSimpleDate();
                                //只保留当天的记录
                                if(!value.exposureTime.equals(time)){
                                    it.remove();
                                    continue;
                                }
                                // Before any config arrives all of today's records are kept;
                                // loadScreenAd then clears the map if lastTastId differs from the
                                // fetched tactic.
                                if (newScreenAdConfig!=null&&value.tacticsId!=newScreenAdConfig.tacticsId){
                                    continue;
                                }
                                AdLoadRecord held=adLoadRecordHashMap.putIfAbsent(key,value);
                                if (held!=null){
                                    held.dayTimes+=value.dayTimes;
                                }
                                // Each kept entry overwrites lastTastId, so it ends as the tactic
                                // of the last entry iterated.
                                lastTastId=value.tacticsId;
                            }
                          }
                        }
                    }
                } catch (Exception e) {
                    // A read or parse error ends the restore, leaving the map with whatever was
                    // already merged or counted in memory.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 从当前位置起轮询选出下一个可用的配置
     */
    private void resetCurrentConfig(boolean isFirst,int currentChapter){
        synchronized (AdScreenLoaderPresenter.class){
            if (newScreenAdConfig!=null
                    &&newScreenAdConfig.contentListConfig!=null){
                // The search starts just after the current entry and wraps with modulo, so entries
                // are tried round-robin; with 3 entries and currentConfigIndex 0 the order is 1,
                // 2, 0, while isFirst starts at 0.
                int currentInedx=isFirst?0:(currentConfigIndex+1);
                // An empty list skips every pass and leaves the previous selection unchanged.
                int tItem=newScreenAdConfig.contentListConfig.size();
                String cfgSiteId=null;
                NewScreenAdContentList adContentList=null;
                //筛选已到起始章节，且连续次数和当天次数都没到的
                int itemIndex=-1;
                for (int index=0;index<tItem;index++){
                    int itemCurrentIndex=(currentInedx+index)%tItem;
                    adContentList=newScreenAdConfig.contentListConfig.get(itemCurrentIndex);
                    if (adContentList.startChapter<=currentChapter) {
                        cfgSiteId = String.valueOf(adContentList.siteCfgId);
                        //不限制连续次数
                        if (adContentList.times != -1){
                            if (adLoadRecordHashMap == null || !adLoadRecordHashMap.containsKey(cfgSiteId)) {
                                itemIndex = itemCurrentIndex;
                                break;
                            } else {
                                AdLoadRecord record = adLoadRecordHashMap.get(cfgSiteId);
                                // A site with a record needs its consecutive count below times and
                                // its day count below dayTimes, or dayTimes -1; times 2, dayTimes
                                // 5 and a record of 2 and 3 fails on the first test.
                                if (record.exposureCount < adContentList.times && (record.dayTimes < adContentList.dayTimes || adContentList.dayTimes == -1)) {
                                    itemIndex = itemCurrentIndex;
                                    break;
                                }
                            }
                        }else {
                            itemIndex = itemCurrentIndex;
                            break;
                        }
                    }
                }
                //连续次数都已满时，只看当天次数
                if (itemIndex<0) {
                    // This pass ignores the consecutive count, so a site whose run just ended can
                    // be taken again if its day count allows.
                    for (int index = 0; index < tItem; index++) {
                        int itemCurrentIndex = (currentInedx + index) % tItem;
                        adContentList = newScreenAdConfig.contentListConfig.get(itemCurrentIndex);
                        if (adContentList.startChapter<=currentChapter) {
                            cfgSiteId = String.valueOf(adContentList.siteCfgId);
                            if (adLoadRecordHashMap==null||!adLoadRecordHashMap.containsKey(cfgSiteId)
                                    || (adLoadRecordHashMap.get(cfgSiteId) != null
                                    && (adLoadRecordHashMap.get(cfgSiteId).dayTimes < adContentList.dayTimes
                                    || adContentList.dayTimes == -1))) {
                                itemIndex = itemCurrentIndex;
                                break;
                            }
                        }
                    }
                }

                //处理全部配置次数已满的情况，取不限制当天次数的配置
                if (itemIndex<0) {
                    // The last pass ignores startChapter and all counts, taking the first entry
                    // with dayTimes -1; if none exists the previous selection stays.
                    for (int index = 0; index < tItem; index++) {
                        int itemCurrentIndex = (currentInedx + index) % tItem;
                        adContentList = newScreenAdConfig.contentListConfig.get(itemCurrentIndex);
                        cfgSiteId = String.valueOf(adContentList.siteCfgId);
                        //不限制当天次数
                        if (adContentList.dayTimes==-1){
                            itemIndex=itemCurrentIndex;
                            break;
                        }
                    }
                }

                // cfgSiteId and adContentList still hold the entry where the pass broke, which is
                // the chosen one.
                if (itemIndex>=0&&adContentList!=null){
                    currentConfigIndex = itemIndex;
                    AdLoadRecord record=adLoadRecordHashMap.get(cfgSiteId);
                    if(record!=null&&!TextUtils.isEmpty(cfgSiteId)) {
                        // The chosen site starts a fresh consecutive run, also when rotation lands
                        // back on the site just left.
                        record.exposureCount=0;
                        adLoadRecordHashMap.put(cfgSiteId,record);
                    }

                    if (mView!=null) {
                        mView.adDisPageNum(adContentList.mPageNumForDisplay);
                    }
                    currentSiteCfgId=adContentList.siteCfgId;
                    tacticsId=newScreenAdConfig.tacticsId;
                    currentAdContentList=adContentList.adContentList;
                    // Pushes the choice to AdLoader with the tactic and site so later loads use
                    // this entry's content list.
                    AdLoader.getInstance().setScreenAdContentList(bookId,chapterId, 15, newScreenAdConfig.tacticsId,adContentList.siteCfgId,adContentList.adContentList);

                }

            }
        }
    }

    private void saveRecord(){
        // An empty map is not written, so the file keeps its earlier contents.
        if (adLoadRecordHashMap!=null&&adLoadRecordHashMap.size()!=0){
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
                @Override
                public void run() {
                    // Serializes the whole map in the format initRecord reads back.
                    FileManager.writeInfoToFile(YYAdSdk.getContext(),new Gson().toJson(adLoadRecordHashMap),"ad_sc_ex.record");
                }
            });
        }
    }

    /**
     * 调用次数
     */
    @Override
    public void adRequested() {
        // Nothing is counted until resetCurrentConfig has chosen a site with a positive id.
        if (currentSiteCfgId<=0){
            return;
        }
        String cfgSiteId=String.valueOf(currentSiteCfgId);
        AdLoadRecord record=null;
        //判断adLoadRecordHashMap是否存在cfgSiteId
        if (adLoadRecordHashMap.containsKey(cfgSiteId)){
            record=adLoadRecordHashMap.get(cfgSiteId);
        }else {
            // A new record is dated and tagged with the tactic only when a config is loaded.
            record=new AdLoadRecord();
            if (newScreenAdConfig!=null){
                record.tacticsId=newScreenAdConfig.tacticsId;
                record.exposureTime=YYUtils.getSimpleDate();
                record.exposureCount=0;
                record.dayTimes=0;
            }
        }
        // The map holds this same record object, so these increments are what saveRecord later
        // writes.
        record.exposureCount+=1;
        record.dayTimes+=1;
        adLoadRecordHashMap.put(cfgSiteId,record);
        //如果当前连续次数次数已达标，或者当天次数达到上限。需要重置
        if (record.exposureCount>=getTimes()
            ||record.dayTimes>=getDayTimes()){

            //连续次数达标就重置。记录里的count
            if (record.exposureCount>=getTimes()){
                // Only a finished run is reset; with times 3, dayTimes 10 and counts 1 and 10,
                // rotation happens with exposureCount left at 1 unless the same site is chosen
                // again.
                record.exposureCount=0;
            }
            // Rotation starts after the current entry and uses chapterNo from the last
            // loadScreenAd call.
            resetCurrentConfig(false,chapterNo);
        }
    }

    @Override
    public int getCfgSiteId() {
        // Stays 0 until an entry has been chosen.
        return currentSiteCfgId;
    }

    @Override
    public AdContentList getCurrentAdContentList() {
        return currentAdContentList;
    }

    @Override
    public int getTacticsId() {
        return tacticsId;
    }

    @Override
    public boolean loadScreenAd(Activity activity, ViewGroup adResult, ViewGroup adView, int bookId, int chapterId, boolean hasVipChapter, ChapterAdsCfg adsCfg, AdContent adContent, AdResponse adResponse, int chapterCount, AdLoadListener adLoadListener) {

        this.bookId=bookId;
        this.chapterId=chapterId;
        // With bookId 100 and chapterId 105 this gives 5, the value compared with startChapter.
        chapterNo=chapterId-bookId;

        // The fetch is asynchronous, so this call returns false and the ad is loaded from the
        // callback once the config arrives.
        if (newScreenAdConfig==null){
            // Tagged with this presenter's string form so release can cancel the request by the
            // same tag.
            AdApi.getAdContentListV2(String.valueOf(this), bookId, chapterId,new ApiListener() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    try{
                        // A non-zero code, a failed parse or onFailure leaves the config null, so
                        // the next loadScreenAd call requests it again.
                        if (apiResponse.getCode()==0){
                            NewScreenAdConfig nsa= YYUtils.jsonToObjectByMapStr(apiResponse.getData(), NewScreenAdConfig.class);
                            if (nsa!=null){
                                AdLoader.getInstance().checkCPContainsTuiShu(apiResponse.getData().toString().contains("yueyoutuishu"),15,bookId);
                                synchronized (AdScreenLoaderPresenter.class){
                                    newScreenAdConfig=nsa;
                                    //强制第一个进行判断，且第一个未取到
                                    currentConfigIndex=-1;
                                    // When lastTastId differs from the new tactic, including its
                                    // initial -1, the map is cleared so counts of another tactic
                                    // are not applied.
                                    if (lastTastId!=newScreenAdConfig.tacticsId){
                                        adLoadRecordHashMap.clear();
                                        lastTastId=newScreenAdConfig.tacticsId;
                                    }
                                }
                                // Runs after the lock block but takes the same lock itself;
                                // isFirst starts the search at entry 0 using the chapter derived
                                // above.
                                resetCurrentConfig(true,chapterId-bookId);
                                //获取到下发配置后，去做广告请求
                                AdLoader.getInstance().loadNewReadPageScreenAd(activity,adResult,adView,bookId,chapterId,hasVipChapter,adsCfg,adContent,adResponse,chapterCount,adLoadListener);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
            return false;
        }

        // With a config present the load is forwarded directly and its result returned.
        return AdLoader.getInstance().loadNewReadPageScreenAd(activity,adResult,adView,bookId,chapterId,hasVipChapter,adsCfg,adContent,adResponse,chapterCount,adLoadListener);
    }



    @Override
    public void release() {
        // Counts are saved before the pending config request is cancelled.
        saveRecord();
        HttpEngine.getInstance().cancel(String.valueOf(this));
    }

}
