/*
 * Keeps a fixed set of SDK images (interaction gifs, a loading gif and several icons and
 * backgrounds) in one directory of the app's internal storage, and fetches any that are absent or
 * empty. prefetchImages runs on a worker executor and calls downloadIfMissing for each file. That
 * calls downloadImage, whose request-client callback passes the bytes through saveImage to
 * writeImageFile. writeImageFile writes a uniquely named temp file next to the target, syncs it,
 * deletes the old file and renames the temp into place, so an interrupted write leaves at most a
 * stray temp file rather than a truncated image. Each entry point logs and swallows its own
 * failures instead of throwing.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片缓存管理工具
 */
public class ImageCache {

    /**
     * 保存图片
     *
     * @param bytes     图片内容
     * @param imageFile 目标本地文件
     * @param url       图片URL
     * @param tag       日志标签
     */
    public static void saveImage(byte[] bytes, File imageFile, String url, String tag) {
        // Public entry used by the download callback; it adds nothing of its own, so the write
        // rules are those of writeImageFile.
        writeImageFile(bytes, imageFile, url, tag);
    }

    //============================================基础属性定义============================================

    /**
     * 图片缓存目录名称
     */
    private static final String IMAGES_DIR = "domob/ads/images";

    /**
     * 加载gif图标文件
     */
    private static final String LOADING_GIF_FILE = "dm_ads_gif_loading.gif";

    /**
     * 红包图标文件
     */
    private static final String RED_PACKET_FILE = "dm_ads_img_red_packet.png";

    /**
     * 礼包图标文件
     */
    private static final String GIFT_BOX_FILE = "dm_ads_img_gift_box.png";

    /**
     * 激励视频对话框背景文件
     */
    private static final String DIALOG_BG_FILE = "dm_ads_img_dialog_bg.png";

    /**
     * 摇一摇交互gif动画文件
     */
    private static final String SHAKE_GIF_FILE = "dm_ads_gif_shake.gif";

    /**
     * 划一划交互gif动画文件
     */
    private static final String SWIPE_GIF_FILE = "dm_ads_gif_swipe.gif";

    /**
     * 拧一拧交互gif动画文件
     */
    private static final String TWIST_GIF_FILE = "dm_ads_gif_twist.gif";

    /**
     * 获取图片缓存根目录
     *
     * @param context 上下文
     * @return File
     */
    public static File getImageDir(Context context) {
        // Resolves under getFilesDir, so the images are private to the app and are removed with
        // its data. The directory is checked on every call; if mkdirs fails only a log is written
        // and the File is still returned, so callers can get a path whose parent is missing, and
        // writeImageFile repeats the mkdirs check before saving.
        File dir = new File(context.getFilesDir(), IMAGES_DIR);
        if (!dir.exists()) {
            //目录创建失败
            if (!dir.mkdirs()) {
                Logger.logError("内部存储空间图片目录创建失败");
            }
        }
        return dir;
    }

    //============================================加载系统图片============================================

    /**
     * 获取loading图标文件
     */
    public static File getLoadingGifFile(Context context) {
        // Each get...File method only builds a path through getImageDir and never checks that the
        // file exists, so callers must test exists() and length() as downloadIfMissing does.
        return new File(getImageDir(context), LOADING_GIF_FILE);
    }

    /**
     * 获取加载中Gif Url
     */
    public static String getLoadingGifUrl() {
        // The URL getters return fixed strings; each URL ends in the same file name as the
        // constant used by its matching get...File method, which is how prefetchImages pairs a URL
        // with its local file.
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_gif_loading.gif";
    }

    /**
     * 获取红包图标文件
     */
    public static File getRedPacketFile(Context context) {
        return new File(getImageDir(context), RED_PACKET_FILE);
    }

    /**
     * 获取礼包图标文件
     */
    public static File getGiftBoxFile(Context context) {
        return new File(getImageDir(context), GIFT_BOX_FILE);
    }

    /**
     * 获取礼包图标Url
     */
    public static String getGiftBoxUrl() {
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_img_gift_box.png";
    }

    /**
     * 获取激励视频弹窗背景图文件
     */
    public static File getDialogBgFile(Context context) {
        return new File(getImageDir(context), DIALOG_BG_FILE);
    }

    /**
     * 获取激励视频弹窗背景图Url
     */
    public static String getDialogBgUrl() {
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_img_dialog_bg.png";
    }

    /**
     * 获取摇一摇gif文件
     */
    public static File getShakeGifFile(Context context) {
        return new File(getImageDir(context), SHAKE_GIF_FILE);
    }

    /**
     * 获取摇一摇GifUrl
     */
    public static String getShakeGifUrl() {
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_gif_shake.gif";
    }

    /**
     * 获取划一划gif文件
     */
    public static File getSwipeGifFile(Context context) {
        return new File(getImageDir(context), SWIPE_GIF_FILE);
    }

    /**
     * 获取划一划GifUrl
     */
    public static String getSwipeGifUrl() {
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_gif_swipe.gif";
    }

    /**
     * 获取拧一拧gif文件
     */
    public static File getTwistGifFile(Context context) {
        return new File(getImageDir(context), TWIST_GIF_FILE);
    }

    /**
     * 获取拧一拧GifUrl
     */
    public static String getTwistGifUrl() {
        return "https://cdn.adsdk.example/sdk-pic/dm_ads_gif_twist.gif";
    }



    //==================================================预下载系统图片==================================================

    /**
     * 预下载系统图片
     *
     * @param context 应用上下文
     */
    public static void prefetchImages(Context context) {
        // A null context is rejected here, on the caller's thread, because every get...File call
        // inside the task needs it.
        if (context == null) {
            Logger.logError("检查缓存图片失败,context为空");
            return;
        }
        // All seven checks run one after another in a single worker task. downloadIfMissing
        // catches its own errors, so one failing image does not stop the later ones, and the outer
        // catch only covers anything thrown outside those calls.
        SdkExecutors.getWorkerExecutor().execute(() -> {
            try {
                //检查本地摇一摇gif动画
                downloadIfMissing(getShakeGifFile(context), getShakeGifUrl(), "摇一摇");
                //检查本地划一划gif动画
                downloadIfMissing(getSwipeGifFile(context), getSwipeGifUrl(), "划一划");
                //检查本地拧一拧gif动画
                downloadIfMissing(getTwistGifFile(context), getTwistGifUrl(), "双向摇动");
                //检查本地loading gif
                downloadIfMissing(getLoadingGifFile(context), getLoadingGifUrl(), "loading");
                //检查本地红包icon
                downloadIfMissing(getRedPacketFile(context), "https://cdn.adsdk.example/sdk-pic/dm_ads_img_red_packet.png", "红包");
                //检查本地激励背景图
                downloadIfMissing(getDialogBgFile(context), getDialogBgUrl(), "激励背景图");
                //检查本地礼包icon
                downloadIfMissing(getGiftBoxFile(context), getGiftBoxUrl(), "激励礼盒");
            } catch (Throwable e) {
                Logger.logError("检查缓存图片异常: " + e);
            }
        });
    }

    /**
     * 检查并按需下载图片
     *
     * @param imageFile 目标文件
     * @param imageUrl  图片URL
     * @param tag       日志标签
     */
    public static void downloadIfMissing(File imageFile, String imageUrl, String tag) {
        try {
            //本地不存在,或者内容为空则重新下载
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                return;
            }
            //直接下载
            downloadImage(imageUrl, imageFile, tag);
        } catch (Throwable e) {
            Logger.logError("检查本地 " + tag + "->图片时异常: " + e);
        }
    }

    /**
     * 写入图片文件,使用临时文件替换方式防止损坏
     *
     * @param bytes     图片内容
     * @param imageFile 目标本地文件
     * @param url       图片URL
     * @param tag       日志标签
     */
    public static void writeImageFile(byte[] bytes, File imageFile, String url, String tag) {
        File tmp = null;
        try {
            // Null or empty payloads are refused before any file is touched, so an existing good
            // image is never replaced by an empty one.
            if (bytes == null || bytes.length == 0) {
                Logger.logError(tag + "->下载完成后内容为空,url=" + url);
                return;
            }
            // getParentFile is null only for a bare name with no directory part; then the mkdirs
            // step is skipped and the temp file is resolved from the name alone.
            File dir = imageFile.getParentFile();
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.logError("图片目录创建失败,取消保存: " + tag);
                    return;
                }
            }
            //写入临时文件-防止意外中断导致文件损坏
            tmp = new File(dir, imageFile.getName() + "." + System.nanoTime() + ".tmp");
            // Opening with append=false truncates any leftover file of the same name. If the write
            // or the sync fails, the partial temp file is deleted and the target is left as it
            // was.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tmp, false)) {
                fileOutputStream.write(bytes);
                // 磁盘持久化写入保证崩溃恢复一致性
                fileOutputStream.getFD().sync();
            } catch (Throwable e) {
                Logger.logError(tag + "->图片写入本地异常,url=" + url + ",e=" + e);
                deleteFileQuietly(tmp);
                return;
            }
            // 替换目标文件
            if (imageFile.exists()) {
                //删除旧文件
                deleteFileQuietly(imageFile);
            }
            //文件重命名
            if (tmp.renameTo(imageFile)) {
                Logger.logWarn(tag + "->图片下载完成: " + imageFile.getName());
            } else {
                deleteFileQuietly(tmp);
                Logger.logError(tag + "->图片重命名失败: " + imageFile.getName());
            }
        } catch (Throwable e) {
            Logger.logError(tag + "->图片下载完成保存到本地时异常: " + e);
        }
    }

    /**
     * 下载图片并存储到本地
     *
     * @param url       图片URL
     * @param imageFile 目标本地文件
     * @param tag       日志标签
     */
    public static void downloadImage(String url, File imageFile, String tag) {
        // An empty URL or a null target is rejected before any request is made; otherwise the
        // shared request client performs the download and its callback decides the outcome.
        if (TextUtils.isEmpty(url) || imageFile == null) {
            Logger.logError(tag + "->图片下载取消,参数为空,Url: " + url);
            return;
        }
        Logger.logWarn("初始化开始下载: " + tag + " 图片");
        // 使用项目封装的网络请求客户端下载图片
        SdkExecutors.getRequestClient().download(url, new AdResponseCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                // On success the raw bytes go to saveImage, which skips an empty body; on failure
                // nothing is written and any existing file is kept.
                saveImage(bytes, imageFile, url, tag);
            }

            @Override
            public void onFailure(String msg) {
                Logger.logError(tag + "->图片下载失败,url=" + url + ",msg=" + msg);
            }
        });
    }

    // 安静删除临时文件
    public static void deleteFileQuietly(File file) {
        // Deletes only when the file exists. A failed delete or an exception is logged and never
        // propagated, so cleanup paths can call this unconditionally, including with null.
        try {
            if (file != null && file.exists()) {
                //删除文件失败
                if (!file.delete()) {
                    Logger.logError("临时图片文件删除失败: " + file.getName());
                }
            }
        } catch (Throwable e) {
            Logger.logError("删除临时图片文件异常: " + e);
        }
    }
}
