package app.ad.listener;

/**
 *   广告事件监听
 */
public interface AdEventListener {
    //广告展示
    void onShow();

    //广告点击
    void onClick();

    //广告关闭
    void onClose();

    //开屏广告跳过
    void onSkip();

    //广告奖励回调
    void onReward();

    //开始下载
    void onDownloadStart();

    //开始安装
    void onInstall();

    //打开
    void onOpen();

    /**
     * No argument is passed, so a listener cannot tell which link was opened.
     */
    void onDeepLink();

    //视频开始播放
    void onVideoStart();

    //视频播放结束
    void onVideoEnd();
}
