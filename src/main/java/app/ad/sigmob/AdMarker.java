package app.ad.sigmob;

/**
 * 空的标记接口。
 */
public interface AdMarker {}
