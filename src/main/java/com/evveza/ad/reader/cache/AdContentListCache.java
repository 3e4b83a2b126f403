/*
 * Caches AdContentList configs per book id in three tiers: an in-memory map, a JSON file written
 * through FileManager, and YYAdShp. getAdContentList tries them in that order. A preference hit is
 * copied into a file and removed from YYAdShp, and any hit is kept in memory. File writes run on a
 * shared cached thread pool created on first save; init creates the root directories.
 */
package com.evveza.ad.reader.cache;

import com.google.gson.Gson;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContentList;
import com.evveza.common.io.FileManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdContentListCache {
    /**
     * In-memory tier keyed by book id; entries are never removed here, and deleteAdContentFile
     * leaves them in place.
     */
    ConcurrentHashMap<Integer, AdContentList> datas = new ConcurrentHashMap<>();

    private static final AdContentListCache ourInstance = new AdContentListCache();
    private static ExecutorService executorService;

    public static AdContentListCache getInstance() {
        return ourInstance;
    }

    public void deleteAdContentFile(int chapterId) {
        FileManager.deleteAdContentFile(YYAdSdk.getContext(), chapterId);
    }

    public void init() {
        // 创建本地根目录
        FileManager.mkRootDirs(YYAdSdk.getContext());
    }

    private void initThreadService() {
        // A pool is replaced only once it has fully terminated.
        if (executorService == null || executorService.isTerminated()) {
            executorService = Executors.newCachedThreadPool();
        }
    }


    public void saveAdContentSys(int bookId, AdContentList adContentList) {
        initThreadService();
        executorService.execute(() -> {
            writeInfoToFile(bookId, new Gson().toJson(adContentList));
        });
    }

    public void setAdContent(int bookId, AdContentList adContentList) {
        datas.put(bookId, adContentList);
    }

    private AdContentList getAdContentFromFile(int bookId) {
        // 读取本地文件中缓存的配置
        String json = FileManager.getAdContentFile(YYAdSdk.getContext(), bookId);
        // A missing, empty or malformed file yields null, so the caller falls through to the
        // preference tier.
        if (json != null && json.length() > 0) {
            try {
                return new Gson().fromJson(json, AdContentList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public AdContentList getAdContentList(int bookId) {
        AdContentList adContentList;

        if (datas.get(bookId) != null) {
            adContentList = datas.get(bookId);
        } else {
            adContentList = getAdContentFromFile(bookId);
            if (adContentList == null) {
                // A preference hit is removed there and written to a file asynchronously, so later
                // lookups after a restart are served from the file instead.
                adContentList = YYAdShp.getAdConfList(bookId);
                if (adContentList != null) {
                    YYAdShp.removeAdConfList(bookId);
                    saveAdContentSys(bookId, adContentList);
                }
            }
            if (adContentList != null) {
                setAdContent(bookId, adContentList);
            }
        }
        return adContentList;
    }

    private void writeInfoToFile(int bookId, String ad) {
        FileManager.writeAdContentFile(YYAdSdk.getContext(), bookId, ad);
    }
}
