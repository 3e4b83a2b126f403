/*
 * Ad source codes: 0 for none, then first, second and third party as 1–3.
 */
package ads.sdk.constants;

/**
 * 广告来源
 *
 */
public interface AdSource {

    int SOURCE_NONE = 0;

    /** 一方广告源 */
    int SOURCE_FIRST = 1;

    /** 二方广告源 */
    int SOURCE_SECOND = 2;

    /** 三方广告源 */
    int SOURCE_THIRD = 3;
}
