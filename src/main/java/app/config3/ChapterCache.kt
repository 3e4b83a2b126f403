/*
 * Keeps one text file per user and book that lists the chapter ids already cached, each id
 * followed by a dash, such as 12-3-. cacheChapter reads that list through readChapter on a
 * background task, stops if the id is already present, and otherwise appends it. readChapter
 * returns the whole file as one string, or an empty one when no file exists.
 */
package app.config3

import android.content.Context
import android.os.Environment
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

object ChapterCache {
    fun readChapter(context: Context , userId:String , bookId:String):String{
        // This folder and file name must match the ones built in cacheChapter, since both derive
        // the path from userId and bookId.
        val cacheFolder = context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/"
        val cacheFile = File(cacheFolder , "$userId-$bookId.txt")
        val fileContentBuilder = StringBuilder()
        if (cacheFile.exists()){
            try {
                val fileInputStream = FileInputStream(cacheFile)
                var insr:InputStreamReader? = null
                try {
                    insr = InputStreamReader(fileInputStream,"utf-8")
                }catch (e:UnsupportedEncodingException){
                    e.printStackTrace()
                }
                val br = BufferedReader(insr!!)
                // Lines are joined with no separator, and cacheChapter never writes newlines, so
                // the list comes back as it was written.
                var mimeTypeLine = br.readLine()
                while (mimeTypeLine != null){
                    fileContentBuilder.append(mimeTypeLine)
                    mimeTypeLine = br.readLine()
                }
                br.close()
                fileInputStream.close()
            }catch (e:FileNotFoundException){
            } catch (e:IOException){
                e.printStackTrace()
            }
        }
        return fileContentBuilder.toString()
    }

    fun cacheChapter(context: Context , userId: String , bookId: String , chapterId:String){
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(object : PriorityRunnable(Priority.MEDIUM){
            override fun run() {
                val originChapters = readChapter(context , userId , bookId)
                // Prefixing a dash makes the check match whole ids only. With stored 12-3-, the
                // text -12-3- contains -3- but not -2-, so id 2 is still appended.
                if (chapterId.isNotEmpty()&&"-$originChapters".contains("-$chapterId-")){
                    //去重
                    return
                }
                // When external storage is not mounted, nothing is written.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val cacheFolder = context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/"
                    val folderFile = File(cacheFolder)
                    if (!folderFile.exists()){
                        folderFile.mkdirs()
                    }
                    val cacheFile = File(cacheFolder , "$userId-$bookId.txt")
                    if (!cacheFile.exists()){
                        cacheFile.createNewFile()
                    }
                    var fw:FileWriter? = null
                    try {
                        // Opened in append mode so earlier ids stay. An empty chapterId still
                        // creates the folder and file but adds nothing.
                        fw = FileWriter(cacheFile, true)
                        if (chapterId.isNotEmpty()){
                            fw.write("$chapterId-")
                        }
                    }catch (e:IOException){
                        e.printStackTrace()
                    } finally {
                        try {
                            if (fw!=null){
                                fw.close()
                            }
                        }catch (e:IOException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }
}
