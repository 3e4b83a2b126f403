/*
 * Coordinates three per-site book recommendation caches (read banner, read screen, chapter end)
 * and holds the logic they share. init loads the per-site cache-day settings from the JSON file
 * "yytsc.record" in the background, then hands initRecord to the cache that matches the site. The
 * caches pass their own exposure maps into adExposure, cleanLongTimeRecord and getIgnoreBookS, so
 * those counting, expiry and ignore-list rules live here once. saveRecord writes the current cache
 * days and asks each cache to persist its records. The statistics helpers build parameter maps and
 * forward events to YYAdSdk.addBiData.
 */
package com.evveza.ad.partner.YYTS.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.yyts.BookExposureRecord;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.bean.yyts.TSCacheDayBean;
import com.evveza.ad.macro.AdSite;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FileManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TSBookCacheManager {
	private static final String TAG = "TSBookCacheManager";
	private static TSBookCacheManager instance = new TSBookCacheManager();
	
	public static TSBookCacheManager getInstance(){
		return instance;
	}
	
	/**
	 * Set by init and read by release, which does nothing within 5000 ms of the last init.
	 */
	private long initTime;//初始化移时 用于防止刷新过于频繁
	
	public void init(int siteId,int bookId){
		initTime = System.currentTimeMillis();
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
    			 new PriorityRunnable(Priority.HIGH) {
    					@Override
    					public void run() {
    						// The file is read only while no settings are held, so init keeps
    						// retrying until a load succeeds. An empty file or a parse error
    						// leaves cacheCoing null.
    						if(cacheCoing == null){
								try {
									String info = FileManager.getFileInfo(YYAdSdk.getContext(), "yytsc.record");
									if(!TextUtils.isEmpty(info)){
										//把json 看一下是否是 必须以{开头 和}结尾否则处理一下
										if(!(info.startsWith("{") && info.endsWith("}"))){
											// Keeps only the text from the first '{' through the
											// last '}'. For example "ab{...}cd" becomes "{...}".
											// Text with no '{' makes substring throw, and the
											// catch below absorbs it.
											info =  info.substring(info.indexOf("{"), info.lastIndexOf("}") + 1);
										}
										Gson  gson = new Gson();
										TSCacheDayBean bookExposureRecord = gson.fromJson(info, TSCacheDayBean.class);
										if(bookExposureRecord != null){
											cacheCoing = bookExposureRecord;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
    						
    						// The settings load runs for any siteId, but only these three sites
    						// reach a cache's initRecord.
    						if(siteId == AdSite.readPageBanner){
    							TSBookReadBannerCache.getInstance().initRecord(siteId,bookId);
    						}else if(siteId == AdSite.readPageScreen){
								TSBookReadScreenCache.getInstance().initRecord(siteId,bookId);
    						}else if(siteId == AdSite.chapterEnd){
								TSBookReadChapterEndCache.getInstance().initRecord(siteId,bookId);
    						}
    					}
    				});
	}
	
	public void release(){
		if(System.currentTimeMillis() - initTime <= 5 * 1000) return;
		TSBookReadBannerCache.getInstance().release();
		TSBookReadChapterEndCache.getInstance().release();
		TSBookReadScreenCache.getInstance().release();
	}

	/**
	 * Increments the existing record or creates one with count 1, then flags it isMaxShow once the
	 * count reaches the limit. A limit of 0 or less never flags it. With a limit of 3, the third
	 * call sets isMaxShow, and that call does not refresh lastExposureCurrentTime. The record
	 * keeps the time of its previous exposure and can then age out in cleanLongTimeRecord.
	 */
	public void adExposure(ConcurrentHashMap<String,BookExposureRecord> map,String bookId,int maxExposureTime){
		BookExposureRecord bookExposureRecord = null;
		if(map.containsKey(bookId)){
			bookExposureRecord = map.get(bookId);
			bookExposureRecord.exposureTimes ++;
		}else{
			bookExposureRecord = new BookExposureRecord();
			bookExposureRecord.bookId = bookId;
			bookExposureRecord.exposureTimes = 1;
		}
		
		if(maxExposureTime > 0 && bookExposureRecord.exposureTimes >= maxExposureTime){
			bookExposureRecord.isMaxShow = true;
		}
		
		if(!bookExposureRecord.isMaxShow) bookExposureRecord.lastExposureCurrentTime = System.currentTimeMillis();
		map.put(bookId, bookExposureRecord);
	}
	
	
	//最后曝光时间超过缓存天数的记录直接删掉
	public void cleanLongTimeRecord(ConcurrentHashMap<String,BookExposureRecord> map,int cacheDay){
		long currentTime = System.currentTimeMillis();
		// The cast makes the whole product long, so large day counts do not overflow int. For
		// example 3 days gives 259,200,000 ms, while 25 days would exceed the int range.
		long day = (long) cacheDay * 24 * 3600 * 1000;
		
		Iterator<Map.Entry<String, BookExposureRecord>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, BookExposureRecord> entry = iterator.next();
			String bookId = entry.getKey().toString();
			BookExposureRecord temp = entry.getValue();
			// Drops records whose last exposure is at least cacheDay old. A cacheDay of 0 or less
			// removes every record.
			if(currentTime - temp.lastExposureCurrentTime >= day){
				iterator.remove();
			}
		}
	}

	/**
	 * Joins the keys of records flagged isMaxShow with commas and strips the trailing comma, so
	 * two flagged books 12 and 34 give "12,34". Returns "" when no record is flagged.
	 */
	public String getIgnoreBookS(ConcurrentHashMap<String,BookExposureRecord> map){
		StringBuffer ignoreBooks = new StringBuffer();
		Iterator<Map.Entry<String, BookExposureRecord>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, BookExposureRecord> entry = iterator.next();
			String bookId = entry.getKey().toString();
			BookExposureRecord temp = entry.getValue();
			if(temp.isMaxShow){
				ignoreBooks.append(bookId);
				ignoreBooks.append(",");
			}
		}
		
		if(ignoreBooks.length() > 0){
			return ignoreBooks.toString().substring(0, ignoreBooks.length() -1);
		}
		return "";
	}
	
	
	public void cleanRecord(){
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
    			 new PriorityRunnable(Priority.LOW) {
    					@Override
    					public void run() {
    	
    				    	TSBookReadBannerCache.getInstance().cleanRecord();
    				    	TSBookReadChapterEndCache.getInstance().cleanRecord();
    				    	TSBookReadScreenCache.getInstance().cleanRecord();
    					}
    				});
	}
	
	
	public int getYYTSChapterEndStart(){
		return TSBookReadChapterEndCache.getInstance().getChapterEndChapterStart();
	}


	public int getYYTSChapterEndStep(){
		return TSBookReadChapterEndCache.getInstance().getChapterEndChapterStep();
	}

	public boolean isReadScreenSupportYYTS(){
		return TSBookReadScreenCache.getInstance().getALLBookCount() > 0;
	}
	
	
	
	public boolean isReadBannerSupportYYTS(){
		return TSBookReadBannerCache.getInstance().getALLBookCount() > 0;
	}
	
	public boolean isReadChapterEndSupportYYTS(){
		return TSBookReadChapterEndCache.getInstance().getALLBookCount() > 0;
	}

	
	/**
	 * Numeric fields are turned into strings by concatenating with "". The caller passes the map
	 * on to addStatic or addInShelfStatic.
	 */
	public HashMap getStaticMap(int style,int cBook,TSBookBean bookBean){
		HashMap params = new HashMap();
		params.put("style", style+"");
		params.put("cbook", cBook+"");
		params.put("type", bookBean.type+"");
		params.put("tid", bookBean.feedId);
		params.put("bid", bookBean.bookId+"");
		params.put("soure",bookBean.source+"");
		params.put("congid",bookBean.yytsConfigId);
		params.put("is_in_shelf",bookBean.isInShelf ? "1" : "0");
		return params;
	}

	/**
	 * Sends a "show" event directly with book id 0 and returns nothing. A site other than screen
	 * or chapter end gets no "loc" entry and an empty page id.
	 */
	public void getStaticMapForRoot(int style,int cBook,TSBookBean bookBean,int siteId,String trace){
		HashMap params = new HashMap();
		params.put("style", style+"");
		params.put("cbook", cBook+"");
		params.put("type", bookBean.type+"");
		params.put("tid", bookBean.feedId);
		params.put("soure",bookBean.source+"");
		params.put("congid",bookBean.yytsConfigId);
		String pagId = "";
		if(siteId == AdSite.readPageScreen){
			params.put("loc","2");
			pagId = "12-28-5";
		}else if(siteId == AdSite.chapterEnd){
			params.put("loc", "3");
			pagId = "12-28-6";
		}

		YYAdSdk.addBiData(pagId, "show", 0, trace, params);
	}

	/**
	 * Adds "loc" to the caller's map, so the same map is changed. An unmatched siteId sends with
	 * an empty page id.
	 */
	public void addStatic(int siteId,int bookId,boolean isClick,String trace,HashMap params){
		String pagId = "";
		if(siteId == AdSite.readPageBanner){
			params.put("loc","1");
			pagId = "12-28-9";
		}else if(siteId == AdSite.readPageScreen){
			params.put("loc","2");
			pagId = "12-28-8";
		}else if(siteId == AdSite.chapterEnd){
			params.put("loc", "3");
			pagId = "12-28-10";
		}

		YYAdSdk.addBiData(pagId, isClick?"click":"show", bookId, trace, params);
	}

	/**
	 * Uses the same "loc" mapping as addStatic but one fixed page id for every site.
	 */
	public void addInShelfStatic(int siteId,int bookId,boolean isClick,String trace,HashMap params){
		if(siteId == AdSite.readPageBanner){
			params.put("loc","1");
		}else if(siteId == AdSite.readPageScreen){
			params.put("loc","2");
		}else if(siteId == AdSite.chapterEnd){
			params.put("loc", "3");
		}

		YYAdSdk.addBiData("12-28-7", isClick?"click":"show", bookId, trace, params);
	}

	/**
	 * Changes only the settings already held in memory and does nothing if init has not loaded
	 * them yet.
	 */
	public void resetCacheDay(int siteId, int cacheDay){
		TSCacheDayBean cacheCoing = getCacheCoing();
		if(cacheCoing == null){
			return;
		}
		if(siteId == AdSite.readPageBanner){
			cacheCoing.readBannerCacheDay = cacheDay;
		}else if(siteId == AdSite.readPageScreen){
			cacheCoing.readScreenCacheDay = cacheDay;
		}else if(siteId == AdSite.chapterEnd){
			cacheCoing.readChapterEndDay = cacheDay;
		}
	}

	/**
	 * The background task reads each cache's current cacheDay at run time. The three cache saves
	 * that follow each schedule their own writes, so synchronized covers only the submission.
	 */
	public synchronized void saveRecord(){
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
				new PriorityRunnable(Priority.MEDIUM) {
					@Override
					public void run() {
						TSCacheDayBean cacheDayBean = new TSCacheDayBean();

						cacheDayBean.readBannerCacheDay = TSBookReadBannerCache.getInstance().cacheDay();
						cacheDayBean.readScreenCacheDay = TSBookReadScreenCache.getInstance().cacheDay();
						cacheDayBean.readChapterEndDay = TSBookReadChapterEndCache.getInstance().cacheDay();
						Gson gson = new Gson();
						FileManager.writeInfoToFile(YYAdSdk.getContext(), gson.toJson(cacheDayBean), "yytsc.record");
					}
				});

		TSBookReadBannerCache.getInstance().saveRecord();
		TSBookReadChapterEndCache.getInstance().saveRecord();
		TSBookReadScreenCache.getInstance().saveRecord();
	}

	public TSCacheDayBean getCacheCoing() {
		return cacheCoing;
	}

	/**
	 * Null until init parses the file. resetCacheDay updates it, and each cache's cacheDay falls
	 * back to it when that cache has no server config.
	 */
	private TSCacheDayBean cacheCoing;

}
