/*
 * Ad level codes: LEVEL_NONE is 0, then LEVEL_A to LEVEL_E as 1–5.
 */
package app.ad.constant;

public interface AdLevel {
    int LEVEL_NONE = 0;
    int LEVEL_A = 1;
    int LEVEL_B = 2;
    int LEVEL_C = 3;
    int LEVEL_D = 4;
    int LEVEL_E = 5;
}
