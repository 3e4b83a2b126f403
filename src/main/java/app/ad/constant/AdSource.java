/*
 * Ad source ids: 0 for none, 1–4 for A–D, and 101 on its own.
 */
package app.ad.constant;

/**
 * 广告来源
 */
public interface AdSource {
    int SOURCE_NONE = 0;
    int SOURCE_A = 1;
    int SOURCE_B = 2;
    int SOURCE_C = 3;
    int SOURCE_D = 4;

    int SOURCE_SDK_101 = 101;
}
