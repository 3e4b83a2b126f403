package app.nativead;

import android.app.Activity;
import android.content.Context;

import com.evveza.thirdparty.api.model.ApiAppInfo;

/**
 * Click actions used by BaseNativeAd.handleClick. One must be set through setBehaviorListener
 * before any click is handled.
 */
public interface AdAction {
    /**
     * 打开外链
     */
    void openExternal(Activity activity, String url, String title);

    /**
     * 打开内置浏览器
     */
    void openInternal(Activity activity, String url, String title);

    /**
     * 下载app
     */
    void downloadApp(String apkUrl, String title, ApiAppInfo appInfo);

    /**
     * md5 is an empty string when the ad supplies none.
     */
    void startDownload2(Context activity, String downloadUrl, String downloadName, String md5);

    /**
     * 是否安装app
     */
    boolean isAppInstalled(Context context, String packageName);

    void openApp(Activity activity, String appLink);

    void openMiniApp(Activity activity, String miniAppId, String miniAppPath);

    /**
     * 是否能够打开url
     */
    boolean canOpenApp(Context context, String appLink);
}
