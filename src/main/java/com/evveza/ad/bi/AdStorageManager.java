/*
 * Buffers ad analytics records in memory, one StringBuffer per category, and flushes each buffer
 * to a text file named with the current minute. A scheduled task runs every 20 seconds. It flushes
 * all buffers and then, on a throttled schedule, calls uploadAdData. That method takes minute
 * files from earlier minutes, renames each to a temp file, splits it into retry files of at most
 * 1000 lines and then calls uploadDataToServer. uploadDataToServer parses every retry file by its
 * category and posts it, and deletes the file only when the server replies with code 0. Each
 * buffer is guarded by its own monitor, and the throttling counters are touched only by the
 * scheduled task.
 */
package com.evveza.ad.bi;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.ad.bi.bean.AdBase;
import com.evveza.ad.bi.bean.AdInfo;
import com.evveza.ad.bi.bean.AdMaterialInfo;
import com.evveza.ad.bi.bean.AdMaterialPullInfo;
import com.evveza.ad.bi.bean.AdNeedShowInfo;
import com.evveza.ad.bi.bean.AdPoolInfo;
import com.evveza.ad.bi.bean.BaseAdInfo;
import com.evveza.ad.bi.bean.OldAdInfo;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import app.reader.welfare.readaward.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdStorageManager {

    /**
     * Upload throttle boundary. While normalSendTimeInterval is below this one minute, every tick
     * uploads; after that, only every third tick uploads.
     */
    final long NORMAL_SEND_THRESHOLD = DateUtils.MINUTE_IN_MILLIS;
    /**
     * Grows by 20 s per tick and stops once it passes the threshold. Trace: 0, 20000, 40000,
     * 60000, then 80000, where it stays. So the ticks at 0, 20 and 40 s upload, and later ticks
     * upload every 60 s, at 100 s, 160 s and so on.
     */
    long normalSendTimeInterval = 0L;
    //内存中写入的间隔时间
    final long WAITE_MEMORY_TIME = DateUtils.SECOND_IN_MILLIS * 20;
    /**
     * Counts ticks skipped since the last upload in the slow phase. It runs 0→1→2, and the tick
     * after 2 resets it to 0 and uploads.
     */
    private int count = 0;
    /**
     * Runs only the periodic flush task and PauseSave. File writes and uploads go to
     * DefaultExecutorSupplier's background pool instead.
     */
    private ScheduledExecutorService mAdExecutorService = null;
    /**
     * Largest number of lines put into one retry file. For example, a temp file of 2300 lines
     * becomes three retry files of 1000, 1000 and 300 lines.
     */
    final int SEND_MAX_LINE = 1000;

    /**
     * Relative key handed to FileUtils. Both upload passes list only this directory, so any
     * category file must live under it to be found.
     */
    private final String AD_FILES_PATH = "app/ad";

    /**
     * Category codes that readFileForAdInfo uses to choose the JSON class. uploadDataToServer
     * treats 0 as "not a retry file", so no code here may be 0.
     */
    public interface FileType {
        int TYPE_NEED_SHOW = 1;
        int TYPE_MATERIAL = 2;
        int TYPE_MATERIAL_PULL = 3;
        int TYPE_AD_SHOW = 4; //展示
        int TYPE_AD_CLICK = 5;
        int TYPE_AD_DISPLAY_END = 6; //展示结束
        int TYPE_AD_OLD_VERSION = 7; //老版本上报

        int TYPE_AD_POOL = 8;
        int TYPE_AD_REAL_SHOW = 9; //真实展示
    }

    /**
     * The field is still null during construction, so a fresh 20-thread pool is created and the
     * periodic task is scheduled at once. Constructing the singleton therefore starts the timer.
     */
    private AdStorageManager() {
        if (null == mAdExecutorService || mAdExecutorService.isTerminated()) {
            mAdExecutorService = Executors.newScheduledThreadPool(20);
        }
        initTimerTask();
    }

    /**
     * Holder idiom: INSTANCE is built, and the timer started, on the first getInstance call, with
     * class initialisation giving thread-safe one-time creation.
     */
    private static class Holder {
        private static final AdStorageManager INSTANCE = new AdStorageManager();
    }

    public static AdStorageManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each tick first empties all eight buffers, then decides whether to upload. The flush writes
     * are handed to a background pool asynchronously, so the files they produce may not exist yet
     * when the upload runs. This is harmless because uploads only take files stamped with earlier
     * minutes.
     */
    private void initTimerTask() {
        if (!mAdExecutorService.isShutdown()) {
            mAdExecutorService.scheduleAtFixedRate(() -> {
                writeNeedShowFile();
                writeAdMaterial();
                writeAdMaterialPull();
                writeAdRealShow();
                writeAdShow();
                writeAdClick();
                writeAdDisplayEnd();
                writeAdPool();

                // Fast phase: upload on every tick until about a minute of ticks has passed. Slow
                // phase: upload only when count has already reached 2, which is every third tick.
                if (normalSendTimeInterval < NORMAL_SEND_THRESHOLD) {
                    uploadAdData();
                } else {
                    if (this.count < 2) {
                        this.count++;
                    } else {
                        this.count = 0;
                        uploadAdData();
                    }
                }

                // The <= allows one final increment from 60000 to 80000, after which the value
                // never changes. This keeps the slow branch selected permanently and stops the
                // value from growing without bound.
                if (normalSendTimeInterval <= NORMAL_SEND_THRESHOLD) {
                    normalSendTimeInterval += DateUtils.SECOND_IN_MILLIS * 20;
                }
            }, 0, WAITE_MEMORY_TIME, TimeUnit.MILLISECONDS);
        }
    }
    /**
     * Minutes since the epoch, for example 1,700,000,000,000 ms / 60000 = 28,333,333. It is
     * appended directly after ".txt", so every flush within the same minute targets the same file,
     * such as app/ad/ad_show_log.txt28333333.
     */
    private String minutesSuffix() {
      return String.valueOf(System.currentTimeMillis() / 60000);
    }

    /**
     * Each non-empty line is parsed as JSON into the class that matches type. An unknown type
     * yields an empty list. If an exception occurs, reading stops and an empty list is returned.
     */
    public static List<BaseAdInfo> readFileForAdInfo(File file, int type) {
        List<BaseAdInfo> adInfos = new ArrayList<>();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines carry no record and are skipped rather than parsed.
                if ("".equals(line)) {
                    continue;
                }
                if (type == FileType.TYPE_AD_POOL) {
                    AdPoolInfo adPoolInfo = YYUtils.jsonToObject(line, AdPoolInfo.class);
                    adInfos.add(adPoolInfo);
                } else if (type == FileType.TYPE_NEED_SHOW) {
                    AdNeedShowInfo adNeedShowInfo = YYUtils.jsonToObject(line, AdNeedShowInfo.class);
                    adInfos.add(adNeedShowInfo);
                } else if (type == FileType.TYPE_MATERIAL) {
                    AdMaterialInfo adMaterialInfo = YYUtils.jsonToObject(line, AdMaterialInfo.class);
                    adInfos.add(adMaterialInfo);
                } else if (type == FileType.TYPE_MATERIAL_PULL) {
                    AdMaterialPullInfo adMaterialPullInfo = YYUtils.jsonToObject(line, AdMaterialPullInfo.class);
                    adInfos.add(adMaterialPullInfo);
                } else if (type == FileType.TYPE_AD_SHOW
                        || type == FileType.TYPE_AD_CLICK
                        || type == FileType.TYPE_AD_DISPLAY_END
                        || type == FileType.TYPE_AD_REAL_SHOW) {
                    AdInfo adInfo = YYUtils.jsonToObject(line, AdInfo.class);
                    adInfos.add(adInfo);
                } else if (type == FileType.TYPE_AD_OLD_VERSION) {
                    OldAdInfo oldAdInfo = YYUtils.jsonToObject(line, OldAdInfo.class);
                    adInfos.add(oldAdInfo);
                }
            }
        } catch (Exception e) {
            // Clearing the list means a partly parsed file yields nothing, so uploadDataToServer
            // sends no request for it and the file stays on disk.
            adInfos.clear();
            e.printStackTrace();
        } finally {
            // Only the underlying stream is closed; closing it also releases what the reader and
            // buffered reader wrap.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return adInfos;
    }

    /**
     * Wraps the records in an envelope that carries user, app, channel and device identity, plus
     * the transaction id that names the retry file. platId is fixed at 2, and version and
     * appVersion both receive the app version name.
     */
    private AdBase setBase(Context context, List<BaseAdInfo> adInfos, String tId) {
        AdBase adBase = new AdBase();
        adBase.userId = YYAdSdk.getUserId();
        adBase.appId = YYUtils.getPackageName(context);
        adBase.channelId = YYAdSdk.getChannelId();
        adBase.platId = 2;
        adBase.version = YYUtils.getAppVersionName(context);
        adBase.appVersion = YYUtils.getAppVersionName(context);
        adBase.srcChannelId = YYAdSdk.getSourceChannel();
        adBase.deviceId = YYAdSdk.getDeviceId();
        adBase.udid = YYAdSdk.getUdid();
        adBase.insTs = YYAdSdk.getInstallTime();
        adBase.ip = YYAdSdk.getUserIp();
        adBase.transId = tId;
        adBase.list = adInfos;
        return adBase;
    }

    /**
     * Returns without doing anything when offline, which leaves the retry file in place for a
     * later pass. The envelope is serialised with Gson, encrypted with YYUtils.encryptOfBk and
     * sent as the single form field "data". transId and isBatch go in the query string, which is
     * signed together with the form params.
     */
    private void upload(Context context, List<BaseAdInfo> adInfos, String fileKey, String tId, String url, int isBatch) {
        if (!NetworkUtils.isConnected()) return;
        AdBase adBase = setBase(context, adInfos, tId);
        String jsonString = new Gson().toJson(adBase);
        jsonString = YYUtils.encryptOfBk(YYAdSdk.getContext(), jsonString);
        Map<String, String> params = new HashMap<>();
        params.put("data", jsonString);
        String ext = "?transId=" + adBase.transId + "&isBatch=" + isBatch;
        String requestUrl = ActionUrl.signUrl(context, url + ext, params);
        ApiEngine.postFormASync(context, requestUrl, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only a response code of 0 deletes the retry file. Any other code, or onFailure,
                // keeps the file, and the next uploadDataToServer pass sends it again with the
                // same transId.
                if (response.getCode() == 0) {
                    if (!TextUtils.isEmpty(fileKey)) {
                        FileUtils.deleteFile(YYAdSdk.getContext(), fileKey);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, false);
    }

    /**
     * Moves one source file through the temp stage into retry chunks. If a temp file is left over
     * from an earlier pass, that file is processed and the source is not renamed, so the source
     * waits for a later pass. The temp file is deleted only after all its lines have been written
     * into retry files.
     */
    private void uploadFileData(String fileName, String sourceName, String retryName) {
        File tempFile = FileUtils.getFile(YYAdSdk.getContext(), fileName);
        if (null == tempFile) return;
        if (!tempFile.exists()) {
            File file = FileUtils.getFile(YYAdSdk.getContext(), sourceName);
            if (null == file) return;
            if (file.exists()) {
                FileUtils.renameFile(file, tempFile);
            }
        }
        if (tempFile.exists()) {
            List<String> list = new ArrayList<>();
            List<String> lines = FileUtils.readFile(tempFile);
            for (String line : lines) {
                list.add(line);
                // A full chunk is saved as its own retry file, named from retryName plus a tid
                // from FileUtils.getTid. The list is then cleared so the next chunk starts empty.
                if (list.size() >= SEND_MAX_LINE) {
                    FileUtils.saveRetryFile(YYAdSdk.getContext(), retryName, FileUtils.getTid(YYAdSdk.getUserId()), list);
                    list.clear();
                }
            }
            // Saves the last partial chunk, for example the final 300 lines of 2300. An empty temp
            // file produces no retry file.
            if (list.size() > 0) {
                FileUtils.saveRetryFile(YYAdSdk.getContext(), retryName, FileUtils.getTid(YYAdSdk.getUserId()), list);
                list.clear();
            }
            FileUtils.deleteFile(YYAdSdk.getContext(), fileName);
        }
    }

    /**
     * Flushes every buffer to minute files without uploading. The work is queued on the scheduled
     * pool, and nothing happens if that pool has been shut down.
     */
    public void PauseSave() {
        if (!mAdExecutorService.isShutdown()) {
            mAdExecutorService.execute(() -> {
                writeNeedShowFile();
                writeAdMaterial();
                writeAdMaterialPull();
                writeAdRealShow();
                writeAdShow();
                writeAdClick();
                writeAdDisplayEnd();
                writeAdPool();
            });
        }
    }

    /**
     * Null or empty input is ignored. The buffer writer serialises only the first element of the
     * list.
     */
    public void saveAdNeedShowSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeNeedShowToBuffer(list);
    }

    /**
     * Same contract as saveAdNeedShowSync, for the material buffer.
     */
    public void saveAdMaterialSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdMaterialToBuffer(list);
    }

    /**
     * Same contract, for the material-pull buffer.
     */
    public void saveAdMaterialPullSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdMaterialPullToBuffer(list);
    }

    /**
     * Same contract, for the real-show buffer.
     */
    public void saveAdRealShowSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdRealShowToBuffer(list);
    }

    /**
     * Same contract, for the show buffer.
     */
    public void saveAdShowSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdShowToBuffer(list);
    }

    /**
     * Same contract, for the click buffer.
     */
    public void saveAdClickSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdClickToBuffer(list);
    }

    /**
     * Same contract, for the display-end buffer.
     */
    public void saveAdDisplayEndSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdDisplayEndToBuffer(list);
    }

    /**
     * Same contract, for the pool buffer.
     */
    public void saveAdPoolSync(List<BaseAdInfo> list) {
        if (null == list || list.size() == 0) return;
        writeAdPoolToBuffer(list);
    }

    /**
     * Runs at LOW priority on the shared background pool. It turns finished minute files into
     * retry files and then sends every retry file present.
     */
    public void uploadAdData() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        String[] mFiles = FileUtils.getFileList(YYAdSdk.getContext(), AD_FILES_PATH);
                        if (null != mFiles) {
                            for (String file : mFiles) {
                                try {
                                    // Uses the same unit as minutesSuffix, so the two values are
                                    // directly comparable.
                                    long currentTS = System.currentTimeMillis() / (1000 * 60);
                                    // Selects only names with text after ".txt", which are the
                                    // minute-stamped files. Temp files and adlog.txt end in ".txt"
                                    // and are skipped here. Retry names contain no category
                                    // suffix, so no branch below matches them.
                                    if (file.contains(".txt") && !file.endsWith(".txt")) {
                                        String fileTS = file.substring(file.lastIndexOf(".txt") + ".txt".length());
                                        // Strictly less than the current minute, so the file still
                                        // receiving flushes this minute is left alone. For
                                        // example, stamp 28333333 is processed when the current
                                        // minute is 28333334.
                                        if (!TextUtils.isEmpty(fileTS) && Long.parseLong(fileTS) < currentTS) {
                                            if (file.contains(FILE_AD_POOL_SUFFIX)) {//广告池
                                                uploadFileData(FILE_AD_POOL_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_POOL_RETRY);
                                            } else if (file.contains(FILE_AD_NEED_SHOW_SUFFIX)) {//需求
                                                uploadFileData(FILE_AD_NEED_SHOW_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_NEED_SHOW_RETRY);
                                            } else if (file.contains(FILE_AD_MATERIAL_SUFFIX)) {//素材请求
                                                uploadFileData(FILE_AD_MATERIAL_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_MATERIAL_RETRY);
                                            } else if (file.contains(FILE_AD_MATERIAL_PULL_SUFFIX)) {//素材下发
                                                uploadFileData(FILE_AD_MATERIAL_PULL_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_MATERIAL_PULL_RETRY);
                                            } else if (file.contains(FILE_AD_REAL_SHOW_SUFFIX)) {//真实展示
                                                uploadFileData(FILE_AD_REAL_SHOW_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_REAL_SHOW_RETRY);
                                            } else if (file.contains(FILE_AD_SHOW_SUFFIX)) {//展示
                                                uploadFileData(FILE_AD_SHOW_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_SHOW_RETRY);
                                            } else if (file.contains(FILE_AD_CLICK_SUFFIX)) {//点击
                                                uploadFileData(FILE_AD_CLICK_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_CLICK_RETRY);
                                            } else if (file.contains(FILE_AD_DISPLAY_END_SUFFIX)) {//展示结束
                                                uploadFileData(FILE_AD_DISPLAY_END_TEMP, AD_FILES_PATH + "/" + file, FILE_AD_DISPLAY_END_RETRY);
                                            }
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The legacy adlog.txt has no minute stamp, so it is split into retry
                        // files on every pass whenever it exists.
                        uploadFileData(FILE_OLD_VERSION_TEMP_AD, FILE_OLD_VERSION_AD, FILE_OLD_VERSION_RETRY);
                        // Runs after the splitting above, so new chunks are sent along with retry
                        // files from earlier passes that failed or were skipped while offline.
                        uploadDataToServer();
                    }
                });
    }

    /**
     * Public and runs on the caller's thread when called directly. From uploadAdData it runs on
     * the background pool.
     */
    public void uploadDataToServer() {
        String[] mFiles = FileUtils.getFileList(YYAdSdk.getContext(), AD_FILES_PATH);
        if (null != mFiles) {
            for (String AD_FILES : mFiles) {
                // Stays 0 for any name without a retry prefix, such as minute files, and such
                // files are skipped.
                int fileType = 0;
                String transID = "";
                String url = "";
                if (AD_FILES.contains(FILE_AD_POOL_RETRY_PRE)) {//广告池
                    fileType = FileType.TYPE_AD_POOL;
                    // The transaction id is the name minus the leading prefix and the last four
                    // characters. For example, "ad_pool_log_retry_" + "abc" + a four-character
                    // tail gives "abc". This assumes the name starts with the prefix.
                    transID = AD_FILES.substring(FILE_AD_POOL_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/poolLogs/create";
                } else if (AD_FILES.contains(FILE_AD_NEED_SHOW_RETRY_PRE)) {//需求
                    fileType = FileType.TYPE_NEED_SHOW;
                    transID = AD_FILES.substring(FILE_AD_NEED_SHOW_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/shouldShow/create";
                } else if (AD_FILES.contains(FILE_AD_MATERIAL_RETRY_PRE)) {//素材请求
                    fileType = FileType.TYPE_MATERIAL;
                    transID = AD_FILES.substring(FILE_AD_MATERIAL_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/materialInfo/create";
                } else if (AD_FILES.contains(FILE_AD_MATERIAL_PULL_RETRY_PRE)) {//素材下发
                    fileType = FileType.TYPE_MATERIAL_PULL;
                    transID = AD_FILES.substring(FILE_AD_MATERIAL_PULL_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/materialPull/create";
                } else if (AD_FILES.contains(FILE_AD_REAL_SHOW_RETRY_PRE)) {//真实展示
                    fileType = FileType.TYPE_AD_REAL_SHOW;
                    transID = AD_FILES.substring(FILE_AD_REAL_SHOW_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/realShow/create";
                } else if (AD_FILES.contains(FILE_AD_SHOW_RETRY_PRE)) {//展示
                    fileType = FileType.TYPE_AD_SHOW;
                    transID = AD_FILES.substring(FILE_AD_SHOW_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/show/create";
                } else if (AD_FILES.contains(FILE_AD_CLICK_RETRY_PRE)) {//上报点击
                    fileType = FileType.TYPE_AD_CLICK;
                    transID = AD_FILES.substring(FILE_AD_CLICK_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/click/create";
                } else if (AD_FILES.contains(FILE_AD_DISPLAY_END_RETRY_PRE)) {//展示结束
                    fileType = FileType.TYPE_AD_DISPLAY_END;
                    transID = AD_FILES.substring(FILE_AD_DISPLAY_END_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/app/notify/v3/closeVideo/create";
                } else if (AD_FILES.contains(FILE_OLD_VERSION_RETRY_PRE)) {//老接口上报
                    fileType = FileType.TYPE_AD_OLD_VERSION;
                    transID = AD_FILES.substring(FILE_OLD_VERSION_RETRY_PRE.length(), AD_FILES.length() - 4);
                    url = "https://ads.novel-sdk.example/api/advertisement/createBatch";
                }
                if (fileType != 0) {
                    String filePath = AD_FILES_PATH + "/" + AD_FILES;
                    File file = FileUtils.getFile(YYAdSdk.getContext(), filePath);
                    // An empty result, from an empty file or a parse failure, sends nothing and
                    // leaves the file for the next pass.
                    List<BaseAdInfo> adInfos = readFileForAdInfo(file, fileType);
                    if (adInfos.size() > 0)
                        upload(YYAdSdk.getContext(), adInfos, filePath, transID, url, 1);
                }
            }
        }
    }

    /**
     * Each category below repeats the same set of fields: a buffer, the file suffix, the live-file
     * base, the temp path, the retry name prefix and the retry path.
     */
    private final StringBuffer mNeedShowStringBuffer = new StringBuffer();
    /**
     * Serves two purposes. Adding the minute produces file names, and uploadAdData uses it to
     * recognise those files in the listing.
     */
    private final String FILE_AD_NEED_SHOW_SUFFIX = "ad_need_show_log.txt";
    final String FILE_AD_NEED_SHOW = AD_FILES_PATH + "/" + FILE_AD_NEED_SHOW_SUFFIX;
    private final String FILE_AD_NEED_SHOW_TEMP = AD_FILES_PATH + "/" + "ad_need_show_log_temp.txt";
    private final String FILE_AD_NEED_SHOW_RETRY_PRE = "ad_need_show_log_retry_";
    private final String FILE_AD_NEED_SHOW_RETRY = AD_FILES_PATH + "/" + FILE_AD_NEED_SHOW_RETRY_PRE;

    /**
     * Appends one CRLF-terminated JSON line and flushes once the buffer exceeds 5000 characters.
     * The flush happens under the same lock, so no append can land between the snapshot and the
     * reset.
     */
    private void writeNeedShowToBuffer(List<BaseAdInfo> list) {
        synchronized (mNeedShowStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mNeedShowStringBuffer.append(record).append("\r\n");
            if (mNeedShowStringBuffer.length() > 5000) {
                writeNeedShowFile();
            }
        }
    }

    /**
     * Takes the snapshot and empties the buffer while holding the lock. The disk write is then
     * handed to another thread, so the lock is never held during I/O.
     */
    private void writeNeedShowFile() {
        synchronized (mNeedShowStringBuffer) {
            if (mNeedShowStringBuffer.length() != 0) {
                String records = mNeedShowStringBuffer.toString();
                mNeedShowStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_NEED_SHOW + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdMaterialStringBuffer = new StringBuffer();
    private final String FILE_AD_MATERIAL_SUFFIX = "ad_material_log.txt";
    final String FILE_AD_MATERIAL = AD_FILES_PATH + "/" + FILE_AD_MATERIAL_SUFFIX;
    private final String FILE_AD_MATERIAL_TEMP = AD_FILES_PATH + "/" + "ad_material_log_temp.txt";
    private final String FILE_AD_MATERIAL_RETRY_PRE = "ad_material_log_retry_";
    private final String FILE_AD_MATERIAL_RETRY = AD_FILES_PATH + "/" + FILE_AD_MATERIAL_RETRY_PRE;

    /**
     * Same pattern as the need-show buffer, but with a 10000-character flush threshold.
     */
    private void writeAdMaterialToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdMaterialStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdMaterialStringBuffer.append(record).append("\r\n");
            if (mAdMaterialStringBuffer.length() > 10000) {
                writeAdMaterial();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's
     * material file.
     */
    private void writeAdMaterial() {
        synchronized (mAdMaterialStringBuffer) {
            if (mAdMaterialStringBuffer.length() != 0) {
                String records = mAdMaterialStringBuffer.toString();
                mAdMaterialStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_MATERIAL + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdMaterialPullStringBuffer = new StringBuffer();
    private final String FILE_AD_MATERIAL_PULL_SUFFIX = "ad_material_pull_log.txt";
    final String FILE_AD_MATERIAL_PULL = AD_FILES_PATH + "/" + FILE_AD_MATERIAL_PULL_SUFFIX;
    private final String FILE_AD_MATERIAL_PULL_TEMP = AD_FILES_PATH + "/" + "ad_material_pull_log_temp.txt";
    private final String FILE_AD_MATERIAL_PULL_RETRY_PRE = "ad_material_pull_log_retry_";
    private final String FILE_AD_MATERIAL_PULL_RETRY = AD_FILES_PATH + "/" + FILE_AD_MATERIAL_PULL_RETRY_PRE;

    /**
     * Same pattern, with the largest threshold in the class: 20000 characters.
     */
    private void writeAdMaterialPullToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdMaterialPullStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdMaterialPullStringBuffer.append(record).append("\r\n");
            if (mAdMaterialPullStringBuffer.length() > 20000) {
                writeAdMaterialPull();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's
     * material-pull file.
     */
    private void writeAdMaterialPull() {
        synchronized (mAdMaterialPullStringBuffer) {
            if (mAdMaterialPullStringBuffer.length() != 0) {
                String records = mAdMaterialPullStringBuffer.toString();
                mAdMaterialPullStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_MATERIAL_PULL + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdRealShowStringBuffer = new StringBuffer();
    private final String FILE_AD_REAL_SHOW_SUFFIX = "ad_real_show_log.txt";
    final String FILE_AD_REAL_SHOW = AD_FILES_PATH + "/" + FILE_AD_REAL_SHOW_SUFFIX;
    private final String FILE_AD_REAL_SHOW_TEMP = AD_FILES_PATH + "/" + "ad_real_show_log_temp.txt";
    private final String FILE_AD_REAL_SHOW_RETRY_PRE = "ad_real_show_log_retry_";
    private final String FILE_AD_REAL_SHOW_RETRY = AD_FILES_PATH + "/" + FILE_AD_REAL_SHOW_RETRY_PRE;

    /**
     * Same pattern, with a 5000-character threshold.
     */
    private void writeAdRealShowToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdRealShowStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdRealShowStringBuffer.append(record).append("\r\n");
            if (mAdRealShowStringBuffer.length() > 5000) {
                writeAdRealShow();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's
     * real-show file.
     */
    private void writeAdRealShow() {
        synchronized (mAdRealShowStringBuffer) {
            if (mAdRealShowStringBuffer.length() != 0) {
                String records = mAdRealShowStringBuffer.toString();
                mAdRealShowStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_REAL_SHOW + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdShowStringBuffer = new StringBuffer();
    private final String FILE_AD_SHOW_SUFFIX = "ad_show_log.txt";
    final String FILE_AD_SHOW = AD_FILES_PATH + "/" + FILE_AD_SHOW_SUFFIX;
    private final String FILE_AD_SHOW_TEMP = AD_FILES_PATH + "/" + "ad_show_log_temp.txt";
    private final String FILE_AD_SHOW_RETRY_PRE = "ad_show_log_retry_";
    private final String FILE_AD_SHOW_RETRY = AD_FILES_PATH + "/" + FILE_AD_SHOW_RETRY_PRE;

    /**
     * Same pattern, with a 5000-character threshold.
     */
    private void writeAdShowToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdShowStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdShowStringBuffer.append(record).append("\r\n");
            if (mAdShowStringBuffer.length() > 5000) {
                writeAdShow();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's show
     * file.
     */
    private void writeAdShow() {
        synchronized (mAdShowStringBuffer) {
            if (mAdShowStringBuffer.length() != 0) {
                String records = mAdShowStringBuffer.toString();
                mAdShowStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_SHOW + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdClickBuffer = new StringBuffer();
    private final String FILE_AD_CLICK_SUFFIX = "ad_click_log.txt";
    final String FILE_AD_CLICK = AD_FILES_PATH + "/" + FILE_AD_CLICK_SUFFIX;
    private final String FILE_AD_CLICK_TEMP = AD_FILES_PATH + "/" + "ad_click_log_temp.txt";
    private final String FILE_AD_CLICK_RETRY_PRE = "ad_click_log_retry_";
    private final String FILE_AD_CLICK_RETRY = AD_FILES_PATH + "/" + FILE_AD_CLICK_RETRY_PRE;

    /**
     * Same pattern, with a 5000-character threshold.
     */
    private void writeAdClickToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdClickBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdClickBuffer.append(record).append("\r\n");
            if (mAdClickBuffer.length() > 5000) {
                writeAdClick();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's click
     * file.
     */
    private void writeAdClick() {
        synchronized (mAdClickBuffer) {
            if (mAdClickBuffer.length() != 0) {
                String records = mAdClickBuffer.toString();
                mAdClickBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_CLICK + minutesSuffix());
            }
        }
    }

    private final StringBuffer mAdDisplayEndStringBuffer = new StringBuffer();
    private final String FILE_AD_DISPLAY_END_SUFFIX = "ad_display_end_log.txt";
    final String FILE_AD_DISPLAY_END = AD_FILES_PATH + "/" + FILE_AD_DISPLAY_END_SUFFIX;
    private final String FILE_AD_DISPLAY_END_TEMP = AD_FILES_PATH + "/" + "ad_display_end_log_temp.txt";
    private final String FILE_AD_DISPLAY_END_RETRY_PRE = "ad_display_end_log_retry_";
    private final String FILE_AD_DISPLAY_END_RETRY = AD_FILES_PATH + "/" + FILE_AD_DISPLAY_END_RETRY_PRE;

    /**
     * Same pattern, with a 5000-character threshold.
     */
    private void writeAdDisplayEndToBuffer(List<BaseAdInfo> list) {
        synchronized (mAdDisplayEndStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mAdDisplayEndStringBuffer.append(record).append("\r\n");
            if (mAdDisplayEndStringBuffer.length() > 5000) {
                writeAdDisplayEnd();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's
     * display-end file.
     */
    private void writeAdDisplayEnd() {
        synchronized (mAdDisplayEndStringBuffer) {
            if (mAdDisplayEndStringBuffer.length() != 0) {
                String records = mAdDisplayEndStringBuffer.toString();
                mAdDisplayEndStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_DISPLAY_END + minutesSuffix());
            }
        }
    }

    //老版上报整合
    private final String FILE_OLD_VERSION_AD = AD_FILES_PATH + "/" + "adlog.txt";
    /**
     * The legacy category has no buffer in this class. Its fixed-name file is only read here,
     * through uploadFileData, with this temp path.
     */
    private final String FILE_OLD_VERSION_TEMP_AD = AD_FILES_PATH + "/" + "adlog_temp.txt";
    private final String FILE_OLD_VERSION_RETRY_PRE = "adlog_retry_";
    private final String FILE_OLD_VERSION_RETRY = AD_FILES_PATH + "/" + FILE_OLD_VERSION_RETRY_PRE;

    //广告池
    private final StringBuffer mPoolStringBuffer = new StringBuffer();
    private final String FILE_AD_POOL_SUFFIX = "ad_pool_log.txt";
    final String FILE_AD_POOL = AD_FILES_PATH + "/" + FILE_AD_POOL_SUFFIX;
    private final String FILE_AD_POOL_TEMP = AD_FILES_PATH + "/" + "ad_pool_log_temp.txt";
    private final String FILE_AD_POOL_RETRY_PRE = "ad_pool_log_retry_";
    private final String FILE_AD_POOL_RETRY = AD_FILES_PATH + "/" + FILE_AD_POOL_RETRY_PRE;

    /**
     * Same pattern, with a 5000-character threshold.
     */
    private void writeAdPoolToBuffer(List<BaseAdInfo> list) {
        synchronized (mPoolStringBuffer) {
            String record = YYUtils.objectToString(list.get(0));
            mPoolStringBuffer.append(record).append("\r\n");
            if (mPoolStringBuffer.length() > 5000) {
                writeAdPool();
            }
        }
    }

    /**
     * Snapshot-and-reset under the lock, then an asynchronous write to the current minute's pool
     * file.
     */
    private void writeAdPool() {
        synchronized (mPoolStringBuffer) {
            if (mPoolStringBuffer.length() != 0) {
                String records = mPoolStringBuffer.toString();
                mPoolStringBuffer.setLength(0);
                writeStrToFile(records, FILE_AD_POOL + minutesSuffix());
            }
        }
    }

    /**
     * Empty content is dropped. Writes are submitted at HIGH priority, while upload passes are
     * submitted at LOW priority to the same background supplier. If FileUtils.getFile returns
     * null, the write is silently skipped and those records are lost, because the buffer has
     * already been emptied.
     */
    private void writeStrToFile(String content, String fileKey) {
          if (TextUtils.isEmpty(content)) return;
          DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                  .submit(new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                              File file = FileUtils.getFile(YYAdSdk.getContext(), fileKey);
                              if (null != file) {
                                    FileUtils.writeStrFile(file, content);
                              }
                        }
                  });
        }
}
