/*
 * Keeps error text in one UTF-8 file in a log folder under the SDK directory and uploads it later.
 * writeLogToFile appends lines. reportLocalLogs, on a worker thread, snapshots the file's byte
 * length and contents, wraps the text in a single ERROR entry and hands it to the heartbeat
 * manager, whose success callback trims the uploaded bytes through removeUploadedPart. Writing,
 * the snapshot and trimming all hold the CrashLogger class lock, so text appended during an upload
 * lands after the snapshot length and survives the trim.
 */
package com.bririvan.sdk.util2;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.ads.LogEntry;
import com.bririvan.sdk.ads.LogLevel;
import com.bririvan.sdk.ads.LogType;
import com.bririvan.sdk.core.SdkExecutors;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CrashLogger
 * @Description: 错误日志本地存储与上报
 */
public class CrashLogger {

    public static File getLogFile(Context context) {
        // The directory is created on demand; a failed mkdirs is only logged, so later file access
        // may fail and be caught by the caller.
        File dir = new File(AppCacheUtils.getSdkDir(context), "log");
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                Logger.logError("日志目录创建失败: " + dir);
            }
        }
        return new File(dir, "dm_error_log.txt");
    }


    public static void reportLocalLogs(Context context) {
        File logFile = getLogFile(context);
        // A missing or empty file skips the worker task entirely.
        if (!logFile.exists() || logFile.length() == 0) {
            return;
        }
        SdkExecutors.getWorkerExecutor().execute(() -> {
            try {
                final long readLength;
                String errorLog;
                // Length and contents are captured under the class lock shared with writeLogToFile
                // and removeUploadedPart, so readLength matches the bytes that were read.
                synchronized (CrashLogger.class) {
                    readLength = logFile.length();
                    errorLog = readLogFile(logFile);
                }
                if (TextUtils.isEmpty(errorLog)) {
                    return;
                }
                Logger.logLongMessage("本地保存的错误日志: ", errorLog);
                List<LogEntry> logList = new ArrayList<>();
                // The whole file goes up as one entry with the module name AndroidException.
                LogEntry entry = buildErrorReport("AndroidException", errorLog);
                logList.add(entry);
                // The uploaded part is removed only in the success callback, so after a failed
                // upload it stays on disk for the next call.
                SdkExecutors.getHeartbeatManager().reportLogs(logList, () -> {
                    try {
                        Logger.logError("错误日志上传成功,开始删除");
                        // Trims by the byte length recorded before the upload, not by the file's
                        // current length.
                        removeUploadedPart(logFile, readLength);
                    } catch (Throwable ex) {
                        Logger.logError("删除日志异常: " + ex);
                    }
                });
            } catch (Throwable ex) {
                Logger.logError("错误日志上报异常: " + ex);
            }
        });
    }

    public static String readLogFile(File logFile) {
        if (logFile == null || !logFile.exists()) {
            Logger.logError("日志文件读取异常,文件不存在或文件为空");
            return "";
        }
        StringBuilder content = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(logFile);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line, the last included, gets a single "\n", so CRLF endings are normalized
                // and the text ends with a newline.
                content.append(line).append("\n");
            }
        } catch (Throwable e) {
            // A read failure keeps whatever was read so far instead of returning empty.
            Logger.logError("读取本地日志异常: " + e);
        }
        return content.toString();
    }


    public static LogEntry buildErrorReport(String module, String errorLog) {
        LogEntry.LogEntryBuilder builder = LogEntry.newBuilder();
        builder.setLevel(LogLevel.ERROR);
        builder.setType(LogType.RUNNING);
        builder.setLogTime(System.currentTimeMillis());
        builder.setModule(module);
        builder.setMsg(errorLog);
        return builder.build();
    }


    /**
     * 将日志写入本地
     */
    public static synchronized void writeLogToFile(Context context, String msg) {
        // Synchronized on the class; blank messages are rejected before the file is touched, and
        // each accepted message is appended with a trailing newline.
        if (context == null || TextUtils.isEmpty(msg)) {
            Logger.logError("数据存储异常,context或msg为空");
            return;
        }
        // 获取日志文件
        File logFile = getLogFile(context);
        // 创建FileOutputStream以追加模式写入
        try (FileOutputStream fos = new FileOutputStream(logFile, true);
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"))) {
            // 写入日志内容
            bw.write(msg + "\n");// 写入日志内容并换行
            Logger.logDebug("异常崩溃日志写入本地完成");
        } catch (Throwable e) {
            Logger.logError("写入本地日志异常: " + e);
        }
    }

    private static synchronized void removeUploadedPart(File logFile, long uploadedLength) throws IOException {
        // If nothing was appended since the snapshot, the file is deleted outright.
        if (logFile.length() <= uploadedLength) {
            logFile.delete();
            return;
        }
        byte[] rest;
        try (RandomAccessFile raf = new RandomAccessFile(logFile, "r")) {
            // Otherwise only the bytes written after the snapshot are kept: with 500 bytes
            // uploaded and the file now at 620, the last 120 bytes are read and then written back
            // over the truncated file.
            raf.seek(uploadedLength);
            rest = new byte[(int) (raf.length() - uploadedLength)];
            raf.readFully(rest);
        }
        try (FileOutputStream fos = new FileOutputStream(logFile, false)) {
            fos.write(rest);
        }
    }
}
