package app.ad.listener;

/**
 *   广告事件监听
 */
public interface AdBaseListener {
    //广告展示
    void onShow();

    //广告点击
    void onClick();

    //广告关闭
    void onClose();

    //打开
    void onOpen();
}
