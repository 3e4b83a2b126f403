package app.ad.listener;

public interface DownloadListener2 {
    void onPrepare(); //准备下载

    void onStartDownload(); //开始下载

    /**
     * incrProgress arrives as an int and totalProgress as a long.
     */
    void onProgress(int incrProgress, long totalProgress); //下载中

    void onPause(); //暂停下载

    void onCompleted(); //下载完成

    void onError(int error, String message); //出错
}
