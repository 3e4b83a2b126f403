/*
 * Keeps the server-supplied banner book configuration for one book and rotates through its
 * hand-picked (manual, type 1) and machine-recommended (type 2) book lists. It also counts
 * exposures per book in two maps that are saved to "rbm.record" and "rbr.record". initRecord
 * reloads those maps, prunes expired entries and triggers a fetch when no books are held.
 * getBannerBooks serves manual books before recommended ones, records each exposure, and requests
 * a new configuration once the lists run empty. The server response replaces tuiShuInfo and resets
 * the rotation index shared by both lists.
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
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.io.FileManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class TSBookReadBannerCache {

	private static final String TAG = "TSBookReadBannerCache";
	private static TSBookReadBannerCache instance = new TSBookReadBannerCache();
	public static TSBookReadBannerCache getInstance(){
		return instance;
	}
	private TSBookReadBannerCache(){}
	
	/** 是否服务器没有配置，若该值为true就不再请求，直到下次保存记录时重置*/
	private boolean isServiceNoConfig;
	/** 是否加载完毕*/
	private boolean isLoadEd;
	private TSConfigBean tuiShuInfo;
	/**
	 * Both maps are keyed by book id string, and their isMaxShow flags feed the ignore list sent
	 * to the server.
	 */
	private ConcurrentHashMap<String , BookExposureRecord> exposureRecommendRecord = new ConcurrentHashMap<String , BookExposureRecord>();
	private ConcurrentHashMap<String , BookExposureRecord> exposureManualRecord = new ConcurrentHashMap<String , BookExposureRecord>();
	
	private boolean isLoadingData = false;
	private int bookId;

	public void initRecord(int siteId,int bookId){
		try {
			// A different book drops the current config so that books are fetched for the new one.
			// The exposure maps are kept.
			if(this.bookId != bookId){
				release();
			}
			this.isLoadEd = false;
			this.bookId = bookId;

			String info =  FileManager.getFileInfo(YYAdSdk.getContext(), "rbm.record");
			if(!TextUtils.isEmpty(info)){
				Gson  gson = new Gson();
				HashMap<String, BookExposureRecord> temp = gson.fromJson(info,
						new TypeToken<HashMap<String, BookExposureRecord>>(){}.getType());
				// The in-memory map is replaced only when the file holds entries. Otherwise the
				// records already in memory stay.
				if(temp.size() > 0){
					exposureManualRecord.clear();
					exposureManualRecord.putAll(temp);
				}
			}

			info =  FileManager.getFileInfo(YYAdSdk.getContext(), "rbr.record");
			if(!TextUtils.isEmpty(info)){
				Gson  gson = new Gson();
				HashMap<String, BookExposureRecord> temp = gson.fromJson(info,
						new TypeToken<HashMap<String, BookExposureRecord>>(){}.getType());
				if(temp.size() > 0){
					exposureRecommendRecord.clear();
					exposureRecommendRecord.putAll(temp);
				}
			}

			// Pruning runs before the fetch so that expired records do not add their ids to the
			// ignore list.
			cleanLongRecord();
			// Passing true marks the cache as loaded, so a request goes out whenever no books are
			// held.
			checkNeedUpdateCache(String.valueOf(this.bookId),siteId,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the server config first, then the settings loaded by the manager, and finally 3 days.
	 */
	public int cacheDay(){
		if(tuiShuInfo == null){
			TSCacheDayBean cacheDayBean = TSBookCacheManager.getInstance().getCacheCoing();
			if(cacheDayBean != null){
				return cacheDayBean.readBannerCacheDay;
			}else {
				return 3;
			}
		}
		return tuiShuInfo.cacheDay;
	}
	
	
	/**
	 * After counting, a book whose count has reached showCount is removed at lastIndex and the
	 * index stays put, so the next book shifts into that slot. Otherwise the index advances. It
	 * then wraps to 0 at the list size. For example, with 3 books and index 2 not at its limit,
	 * the index goes to 3 and then to 0. Callers must hold a non-null tuiShuInfo.
	 */
	public synchronized void exposureBook(String bookId,int type){
		if(type == 1){
			isExposureManualChange = true;
			TSBookCacheManager.getInstance().adExposure(exposureManualRecord,bookId,getShowCount(type));
			if(exposureManualRecord.containsKey(bookId)){
				if(tuiShuInfo.manualBean.showCount > 0 && exposureManualRecord.get(bookId).exposureTimes >= tuiShuInfo.manualBean.showCount){
					tuiShuInfo.manualBean.bookBeans.remove(lastIndex);
				}else{
					lastIndex = lastIndex + 1;
				}
				if(lastIndex >= getManualBookCount()) lastIndex = 0;
			}
		}else{
			isExposureRecommendChange = true;
			TSBookCacheManager.getInstance().adExposure(exposureRecommendRecord,bookId,getShowCount(type));
			if(exposureRecommendRecord.containsKey(bookId)){
				if(tuiShuInfo.recommendBean.showCount > 0 && exposureRecommendRecord.get(bookId).exposureTimes >= tuiShuInfo.recommendBean.showCount){
					tuiShuInfo.recommendBean.bookBeans.remove(lastIndex);
				}else{
					lastIndex = lastIndex + 1;
				}
				if(lastIndex >= getRecommendBookCount()) lastIndex = 0;
			}
		}
	}

	/**
	 * A single position used for whichever list is being served, and reset to 0 when a new config
	 * arrives.
	 */
	private int lastIndex = 0;
	/**
	 * source is set to 1 for a manual book and 2 for a recommended one. The update check
	 * afterwards fetches new books only if this exposure emptied both lists.
	 */
	public synchronized TSBookBean getBannerBooks(String bookId,int siteId){
		if(tuiShuInfo == null || !isLoadEd){
			return null;
		}
		
		//优先轮询人工推荐的书，没有时再轮询机器推荐的书
		TSBookBean tsBookBean = getManualBook();
		if(tsBookBean == null){
			tsBookBean = getRecommendBook();
			if(tsBookBean != null){
				exposureBook(String.valueOf(tsBookBean.bookId),2);
				tsBookBean.source = 2;
			}
		}else{
			exposureBook(String.valueOf(tsBookBean.bookId),1);
			tsBookBean.source = 1;
		}
		
		if(tsBookBean != null){
			tsBookBean.yytsConfigId = String.valueOf(tuiShuInfo.id);
			checkNeedUpdateCache(bookId,siteId,false);
		}
		return tsBookBean;
	}
	
	
	private TSBookBean getManualBook(){
		if(getManualBookCount() <= 0) return null;
		return tuiShuInfo.manualBean.bookBeans.get(lastIndex);
	}
	
	
	private TSBookBean getRecommendBook(){
		if(getRecommendBookCount() <= 0) return null;
		return tuiShuInfo.recommendBean.bookBeans.get(lastIndex);
	}
	
	
	
	/**
	 * Returns 0 when the config, the bean or its list is missing or empty.
	 */
	public int getRecommendBookCount(){
		if(tuiShuInfo == null){
			return 0;
		}
		if(tuiShuInfo.recommendBean != null && tuiShuInfo.recommendBean.bookBeans != null && tuiShuInfo.recommendBean.bookBeans.size() != 0){
			return tuiShuInfo.recommendBean.bookBeans.size();
		}
		
		return 0;
	}
	
	public int getManualBookCount(){
		if(tuiShuInfo == null){
			return 0;
		}
		if(tuiShuInfo.manualBean != null && tuiShuInfo.manualBean.bookBeans != null && tuiShuInfo.manualBean.bookBeans.size() != 0){
			return tuiShuInfo.manualBean.bookBeans.size();
		}
		
		return 0;
	}
	
	public int getALLBookCount(){
		if(tuiShuInfo == null){
			return 0;
		}
		return getManualBookCount() + getRecommendBookCount();
	}
	
	
	/**
	 * A present manual bean decides the result even when its book list is empty. Returns -1 when
	 * there is no config or bean.
	 */
	public int getBannerChapterStart(){
		if(tuiShuInfo == null){
			return -1;
		}
		if(tuiShuInfo.manualBean != null){
			return tuiShuInfo.manualBean.startChapter;
		}
		
		if(tuiShuInfo.recommendBean != null){
			return tuiShuInfo.recommendBean.startChapter;
		}
		return -1;
	}
	
	public int getBannerChapterStep(){
		if(tuiShuInfo == null){
			return -1;
		}
		if(tuiShuInfo.manualBean != null){
			return tuiShuInfo.manualBean.chapterStep;
		}
		
		if(tuiShuInfo.recommendBean != null){
			return tuiShuInfo.recommendBean.chapterStep;
		}
		return -1;
	}
	
	private boolean isExposureRecommendChange;
	private boolean isExposureManualChange;
	/**
	 * Clearing isServiceNoConfig lets the next update check request again. Each map is written
	 * only if it changed, and its flag is cleared before the write.
	 */
	public void saveRecord(){
		isServiceNoConfig = false;
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
				new PriorityRunnable(Priority.MEDIUM) {
					@Override
					public void run() {
						if(isExposureManualChange){
							isExposureManualChange = false;
							Gson gson = new Gson();
							FileManager.writeInfoToFile(YYAdSdk.getContext(), gson.toJson(exposureManualRecord), "rbm.record");
						}

						if(isExposureRecommendChange){
							isExposureRecommendChange = false;
							Gson gson = new Gson();
							FileManager.writeInfoToFile(YYAdSdk.getContext(), gson.toJson(exposureRecommendRecord), "rbr.record");
						}
					}
				});
	}
	
	/**
	 * The order of checks matters: a server that had no config blocks all requests, a first call
	 * marks the cache loaded, and a fetch happens only when no books remain.
	 */
	public void checkNeedUpdateCache(final String bookId,final int siteId,boolean isFrist){
		if(isServiceNoConfig){
			return;
		}
		if(isFrist){
			isLoadEd = true;
		}

		if(!isLoadEd){
			return;
		}

		if(getALLBookCount() <= 0){
			DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
					new PriorityRunnable(Priority.MEDIUM) {
						@Override
						public void run() {
							try {
								String ignoreBooks = getAllIgnoreBooks();
								updateDateCache(bookId,ignoreBooks,siteId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Concatenates the manual ids, the recommended ids and the shelf ids, separated by commas. For
	 * example "1,2", "3" and an empty shelf give "1,2,3,".
	 */
	private String getAllIgnoreBooks(){
		StringBuffer ignoreBooks = new StringBuffer();
		String manualIgnoreBookIds = null;
		if(exposureManualRecord != null){
			manualIgnoreBookIds = TSBookCacheManager.getInstance().getIgnoreBookS(exposureManualRecord);
		}
		String recommendIgnoreBookIds = null;
		if(exposureRecommendRecord != null){
			recommendIgnoreBookIds = TSBookCacheManager.getInstance().getIgnoreBookS(exposureRecommendRecord);
		}

		if(!TextUtils.isEmpty(manualIgnoreBookIds)){
			ignoreBooks.append(manualIgnoreBookIds);
			ignoreBooks.append(",");
		}

		if(!TextUtils.isEmpty(recommendIgnoreBookIds)){
			ignoreBooks.append(recommendIgnoreBookIds);
			ignoreBooks.append(",");
		}

		String shelfBookIds = YYAdSdk.getShelfBookIds();
		if(!TextUtils.isEmpty(shelfBookIds)){
			ignoreBooks.append(shelfBookIds);
		}

		return ignoreBooks.toString();
	}
	
	private void updateDateCache(final String bookId,final String ignoreBooks,final int siteId){
		// Cancels any earlier request with the same tag, so only the latest response updates the
		// state.
		HttpEngine.getInstance().cancel("read_banner_book");
		isLoadingData = true;
		final HashMap params = new HashMap<String,String>(){
			{
				put("ignoreIds", ignoreBooks);
				put("bookId", bookId);
				put("siteId",String.valueOf(siteId));
			}
		};
		
		ApiEngine.postFormASyncWithTag("read_banner_book",
				ActionUrl.signUrl(YYAdSdk.getContext(), "https://api.example/goway/retent/app/readRecom/getConf", params), 
				params, new ApiListener(){
					
			@Override
			public void onFailure(int code, String msg) {
				isLoadingData = false;
			}
			
			@Override
			public void onResponse(ApiResponse response) {
				isLoadingData = false;
				// An empty response stops further requests until saveRecord resets the flag.
				if(response.getData() == null || TextUtils.isEmpty(response.getData().toString())){
					isServiceNoConfig = true;
					return;
				}
				
				TSConfigBean bean = YYUtils.jsonToObjectByMapStr(response.getData(), TSConfigBean.class);
				// Only a config with a positive id replaces the current one. isLoadEd is still set
				// afterwards, so the old books stay servable.
				if(bean != null && bean.id > 0){
					tuiShuInfo = bean;
					lastIndex = 0;
					// Pushes the server's cache day into the manager's in-memory settings, which
					// saveRecord then persists.
					TSBookCacheManager.getInstance().resetCacheDay(siteId,tuiShuInfo.cacheDay);
				}
				isLoadEd = true;
			}
		},
		true);
	};
	
	/**
	 * Clears only the config and the load state. The exposure maps and their files stay.
	 */
	public void release(){
		tuiShuInfo = null;
		isLoadEd = false;
		bookId = 0;
	}
	

	/**
	 * Empties both maps in memory and deletes their files.
	 */
	public void cleanRecord(){
		exposureManualRecord.clear();
		exposureRecommendRecord.clear();
		FileManager.deleteFileByName(YYAdSdk.getContext(), "rbm.record");
		FileManager.deleteFileByName(YYAdSdk.getContext(), "rbr.record");
	}
	
	public void cleanLongRecord(){
		int cacheDay = cacheDay();
		TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureManualRecord,cacheDay);
		TSBookCacheManager.getInstance().cleanLongTimeRecord(exposureRecommendRecord,cacheDay);
	}
	
	

	
	/**
	 * Returns -1 when no limit is configured, which adExposure treats as unlimited.
	 */
	private int getShowCount(int type){
		if(type == 1){
			if(tuiShuInfo != null && tuiShuInfo.manualBean != null){
				return tuiShuInfo.manualBean.showCount;
			}
		}else{
			if(tuiShuInfo != null && tuiShuInfo.recommendBean != null){
				return tuiShuInfo.recommendBean.showCount;
			}
		}
		return -1;
	}
}
