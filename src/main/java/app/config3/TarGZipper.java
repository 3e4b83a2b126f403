/*
 * Unpacks gzip-compressed tar byte arrays in three ways and builds a .gz archive from a set of
 * files. Each reader wraps the bytes in a ByteArrayInputStream, then the mf...m0_2 stream, then
 * m9_2. It calls mn() for each entry until that returns null, and reads each entry's bytes with
 * read() until -1. unzipFont and extractToAppDir write into app-specific external storage, only
 * print exceptions, and report through FileUnzippedListener with empty strings; readTarEntries
 * passes each entry's name and text and lets IOException reach the caller. compressFiles writes
 * entries through m8_2 into a file at the given path, gzips that file to the path plus ".gz" and
 * deletes it.
 */
package app.config3;

import com.evveza.adreader.activity.EvveZaApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import app.reader.welfare.readaward.util.FileUtils;

import md.m0.m0.m0.md.m8.m0.m0_2;
import md.m0.m0.m0.md.m8.m0.m8_2;
import mf.m0.m0.m9.m0.ml.m9_2;

public class TarGZipper {
    private static final String TAG = "TarGZipper";

    // 回调接口，用于通知文件解压完成及内容
    public interface FileUnzippedListener {
        /**
         * fileName and fileContent are empty strings when called from unzipFont and
         * extractToAppDir; only readTarEntries fills them.
         */
        void onFileUnzipped(String fileName, String fileContent);
    }

    /**
     * 解压tar.gz字体数据并写入对应的字体文件
     *
     * @param bytes    tar.gz数据
     * @param key      字体类型
     * @param listener 字体文件写入成功后回调
     */
    public static void unzipFont(byte[] bytes, int key, FileUnzippedListener listener) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; then nothing is
            // written and the listener is not called.
            File file = EvveZaApplication.getContext().getExternalFilesDir("fonts");
            if (file != null && file.exists()) {
                // key picks the file name, e.g. key 3 gives fonts/font_3.ttf; a null result from
                // FileUtils.getExternalFile ends the method silently.
                File unzippedFile = FileUtils.getExternalFile("fonts/font_" + key + ".ttf");
                if (unzippedFile == null)
                    return;

                // Any previous font is removed and recreated empty, so an archive with no file
                // entries leaves a zero-length file and the length check below suppresses the
                // callback.
                if (unzippedFile.exists())
                    unzippedFile.delete();

                unzippedFile.createNewFile();
                InputStream inputStream = null;
                byte[] buffer = new byte[1024];
                inputStream = new ByteArrayInputStream(bytes);
                mf.m0.m0.m9.m8.mg.m0_2 bufferedInputStream = new mf.m0.m0.m9.m8.mg.m0_2(inputStream);
                m9_2 gzipCompressorInputStream = new m9_2(bufferedInputStream);

                // 解压并写入内容
                m0_2 tarEntry;
                // Directory entries are skipped; only file entries are copied to the font file.
                while ((tarEntry = gzipCompressorInputStream.mn()) != null) {
                    if (tarEntry.isDirectory()) {
                        continue;
                    } else {
                        // 确保父目录存在
                        File parentDir = unzippedFile.getParentFile();
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        // The entry is copied in 1024-byte chunks, and bos is closed in finally so
                        // a read failure still releases the file handle before the exception is
                        // caught below.
                        FileOutputStream fos = new FileOutputStream(unzippedFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        try {
                            int count;
                            while ((count = gzipCompressorInputStream.read(buffer)) != -1) {
                                bos.write(buffer, 0, count);
                            }
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    }
                }
                gzipCompressorInputStream.close();
                // The callback fires only when at least one byte was written.
                if (unzippedFile.exists() && unzippedFile.length() > 0) {
                    listener.onFileUnzipped("", "");
                }
            }
        } catch (Exception e) {
            // Any failure, including bad archive data or a null listener, is only printed, and the
            // caller gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * 字节流解压并写入外部目录
     *
     * @param bytes    tar.gz数据
     * @param listener 解压结束后回调
     */
    public static void extractToAppDir(byte[] bytes, FileUnzippedListener listener) {
        try {
            byte[] buffer = new byte[1024];
            InputStream inputStream = new ByteArrayInputStream(bytes);
            mf.m0.m0.m9.m8.mg.m0_2 bufferedInputStream = new mf.m0.m0.m9.m8.mg.m0_2(inputStream);
            m9_2 gzipCompressorInputStream = new m9_2(bufferedInputStream);
            m0_2 tarEntry;
            while ((tarEntry = gzipCompressorInputStream.mn()) != null) {
                // The app directory is looked up again for each entry; if it is unavailable the
                // loop breaks, but the stream is still closed and the listener still called below.
                File file = EvveZaApplication.getContext().getExternalFilesDir("app");
                if (file != null && file.exists()) {
                    String name = tarEntry.getName();
                    // Folder parts of entry names are dropped: "res/img/a.png" becomes
                    // app/baidu/a.png, "a.png" (lastIndexOf gives -1, so substring(0)) stays
                    // whole, and a directory entry "res/" yields "" so the path is the baidu
                    // folder itself; same-named files from different folders land on one path.
                    File unzippedFile = new File(file.getPath() + "/baidu/" + name.substring(name.lastIndexOf("/") + 1));
                    String logMessage = "doUnTarGz: " + file.getPath() + "/baidu/" + name.substring(name.lastIndexOf("/") + 1);

                    if (tarEntry.isDirectory()) {
                        // 创建目录
                        unzippedFile.mkdirs();
                    } else {
                        // 确保父目录存在
                        File parentDir = unzippedFile.getParentFile();
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(unzippedFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        int count;
                        while ((count = gzipCompressorInputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, count);
                        }
                        bos.flush();
                        bos.close();
                    }
                } else {
                    break;
                }
            }
            gzipCompressorInputStream.close();
            // Called even when no entry was written, so it only signals that the loop ended
            // without an exception.
            listener.onFileUnzipped("", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取tar.gz中各文件的文本内容
     *
     * @param bytes    tar.gz数据
     * @param listener 每个文件读取完成后回调文件名和内容
     * @throws IOException
     */
    public static void readTarEntries(byte[] bytes, FileUnzippedListener listener) throws IOException {
        // 创建一个字节数组输入流，读取gzip字节数组
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        // 解压gzip数据流
        mf.m0.m0.m9.m8.mg.m0_2 bufferedInputStream = new mf.m0.m0.m9.m8.mg.m0_2(byteArrayInputStream);
        // 读取tar条目的输入流
        m9_2 tarInputStream = new m9_2(bufferedInputStream);

        byte[] buf = new byte[8192];
        // 遍历tar条目
        m0_2 entry;
        // Directory entries produce no callback, and each file entry is buffered fully in memory
        // before decoding.
        while ((entry = tarInputStream.mn()) != null) {
            if (!entry.isDirectory()) {
                StringBuilder fileOutputStream = new StringBuilder();
                ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
                // 从tarInputStream读取条目数据
                int length;
                while ((length = tarInputStream.read(buf)) != -1) {
                    entryBytes.write(buf, 0, length);
                }
                // The entry's bytes are decoded together with the platform default charset.
                fileOutputStream.append(new String(entryBytes.toByteArray())); // 追加条目文本
                // The listener runs synchronously once per file entry, in archive order, with the
                // entry name as stored, including any folder part.
                listener.onFileUnzipped(entry.getName(), fileOutputStream.toString());
            }
        }

        // 关闭流资源
        tarInputStream.close();
        bufferedInputStream.close();
        byteArrayInputStream.close();
    }

    /**
     * tar.gz压缩文件
     *
     * @param files       文件
     * @param destZipFile tar文件路径，生成的压缩包为该路径加.gz
     * @throws IOException
     */
    public void compressFiles(File[] files, String destZipFile) throws IOException {
        // destZipFile itself receives the intermediate archive and is truncated if it exists; e.g.
        // "/x/out.tar" produces "/x/out.tar.gz", and "/x/out.tar" is deleted at the end.
        File tarFile = new File(destZipFile);
        FileOutputStream fos = new FileOutputStream(tarFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        // tar输出流
        m8_2 taos = new m8_2(bos);
        byte[] buf = new byte[8192];
        // 将每个文件用taos流写入到tar文件中
        for (File file2 : files) {
            // Only regular files are added; directories and missing paths are skipped, and the
            // entry name is the bare file name, so files named alike in different folders go in
            // under one name.
            if (file2.isFile()) {
                FileInputStream fis = new FileInputStream(file2);
                BufferedInputStream bis = new BufferedInputStream(fis);
                String fname = file2.getName();
                md.m0.m0.m0.md.m8.m0.m0_2 tae = new md.m0.m0.m0.md.m8.m0.m0_2(fname);
                tae.F(file2.length());
                taos.mf(tae); // 写入entry
                int count;
                while ((count = bis.read(buf)) > 0) {
                    taos.write(buf, 0, count);
                }
                bis.close();
                taos.flush();
                taos.m9(); // 结束当前entry
            }
        }
        // The gzip pass starts only after taos is closed, and reads tarFile back from disk in
        // 8192-byte chunks.
        taos.close();

        // 生成压缩文件.gz至指定目录
        FileOutputStream gzf = new FileOutputStream(destZipFile + ".gz");
        // Closing gzos writes the gzip trailer; without it the .gz output would be incomplete.
        GZIPOutputStream gzos = new GZIPOutputStream(gzf);
        tarFile = new File(destZipFile);
        FileInputStream tfis = new FileInputStream(tarFile);
        int len;
        while ((len = tfis.read(buf)) != -1) {
            gzos.write(buf, 0, len);
        }
        gzos.close();
        gzf.close();
        tfis.close();
        // The intermediate file is deleted only when every step above succeeded; an IOException
        // leaves it and any partial .gz in place.
        tarFile.delete(); // 删除临时tar文件
    }
}
