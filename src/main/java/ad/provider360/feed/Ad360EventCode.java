package ad.provider360.feed;

/**
 * These values are matched by equality against EventTrack.type, so each value must stay unique.
 */
public interface Ad360EventCode {
    int EVENT_VIDEO_START = 1;//播放开始
    int EVENT_VIDEO_FIRST_QUARTILE = 2;//视频播放至 25%
    int EVENT_VIDEO_MIDPOINT = 3;//视频播放至 50%
    int EVENT_VIDEO_THIRD_QUARTILE = 4;//视频播放至 75%
    int EVENT_VIDEO_FINISH = 5;//视频播放至 100%
    int EVENT_VIDEO_MUTE = 6;//静音
    int EVENT_VIDEO_UNMUTE = 7;
    int EVENT_VIDEO_SKIP = 8;//跳过
    int EVENT_VIDEO_CLOSE = 9;
    int EVENT_VIDEO_PRELOAD_FINISH = 10;//预缓冲完成
    int EVENT_SCHEME_UNINSTALL = 11;//拉端时未安装客户端
    int EVENT_SCHEME_INSTALL = 12;//拉端时已安装客户端
    int EVENT_SCHEME_INVOKE_FAIL = 13;//拉端失败
    int EVENT_SCHEME_INVOKE_SUCCESS = 14;//拉端成功
    int EVENT_VIDEO_ERROR = 15;//视频播放失败
    int EVENT_VIDEO_CLOSE_MUTE = 16;//关闭静音
    int EVENT_VIDEO_PAUSE = 17;//暂停
    int EVENT_VIDEO_RESUME = 18;//恢复播放
    int EVENT_AD_VISIBLE = 19;
    int EVENT_AD_INVISIBLE = 20;
}
