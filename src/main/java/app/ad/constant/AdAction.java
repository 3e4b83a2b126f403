/*
 * Integer action codes: ACTION_NONE is 0 and each other constant is named by its own value. They
 * cover 10–16 and 60–70 with no gaps, and the 60s are declared out of order.
 */
package app.ad.constant;

public interface AdAction {
    /**
     * 没有动作
     */
    int ACTION_NONE = 0;
    int ACTION_10 = 10;
    int ACTION_11 = 11;
    int ACTION_12 = 12;
    int ACTION_13 = 13;
    int ACTION_14 = 14;
    int ACTION_15 = 15;
    int ACTION_16 = 16;

    int ACTION_60 = 60;
    int ACTION_63 = 63;
    int ACTION_64 = 64;
    int ACTION_65 = 65;
    int ACTION_66 = 66;

    int ACTION_67 = 67;
    int ACTION_68 = 68;
    int ACTION_61 = 61;
    int ACTION_62 = 62;
    int ACTION_69 = 69;
    int ACTION_70 = 70;
}
