/*
 * Clears and measures the reader's caches: the app's external Downloads folder, the chapter cache
 * handled by BookChapterStore.manageCache, and the downloaded-book task table. Clearing and sizing
 * share the same manageCache call, passing true to clear and false to get a size back.
 */
package app.config3

import android.content.Context
import android.os.Environment
import com.evveza.adreader.model.DLBookTask
import com.evveza.common.io.FILE
import java.io.File
import app.core.base.BookChapterStore
import app.core.base.LocalDb
import app.core.download.DownloadServiceHolder

/**
 * 阅读器缓存清理与缓存大小计算
 */
class CacheCleaner {
    companion object {
        /**
         * 清理缓存
         * 1. 下载目录
         * 2. 书籍缓存
         * 3. 下载的书籍缓存
         */
        @JvmStatic
        fun clearCache(context: Context) {
            // 清理下载文件夹cache
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.also { downFolder ->
                downFolder.listFiles()?.also { subFiles ->
                    if (subFiles.isNotEmpty()) {
                        // Runs only when the folder lists at least one entry, and the wildcard
                        // targets the folder's contents rather than the folder itself.
                        val target = "${downFolder.absolutePath}${File.separator}*"
                        ShellCommand.execute("rm -rf $target", false)
                    }
                }
            }
            // 清理书籍缓存
            BookChapterStore.manageCache(context, true)
            // 清理下载的书籍缓存
            LocalDb.getInstance(context).clearTable(DLBookTask::class.java.simpleName)
            // Stops the download service only when the holder currently has one, after the task
            // table is emptied.
            if (DownloadServiceHolder.getInstance().downloadService != null) {
                DownloadServiceHolder.getInstance().downloadService.stop()
            }
        }

        /**
         * 扫描计算缓存大小
         * @return 缓存大小
         */
        @JvmStatic
        fun getCacheSize(context: Context): Long {
            // A missing external Downloads folder adds nothing, so the total can come from the
            // chapter cache alone.
            var cacheSize = 0L
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.also { downFolder ->
                cacheSize += FILE.getFolderFileSize(downFolder)
            }
            val size = BookChapterStore.manageCache(context, false)
            return cacheSize + size
        }
    }
}
