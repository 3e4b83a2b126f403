/*
 * Integer download states, which BookDownloadManager turns into log text for service status codes.
 */
package ma.my.download.status;

public class DownloadStatus {

    public static final int STATE_WAITING = 1; //等待中
    public static final int STATE_PAUSED = 3; //下载暂停
    public static final int STATE_DOWNLOADING = 2;//下载中

    public static final int STATE_ERROR = 4;//下载错误
    public static final int STATE_FINISHED = 5;//下载完成
    public static final int STATE_DELETED = 6;//删除
}
