package app.ad.view.touch;

/**
 * 广告view特征接口
 */
public interface AdViewMarker {
}
