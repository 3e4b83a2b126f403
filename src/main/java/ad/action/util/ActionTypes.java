/*
 * Integer codes for ad action types; ActionUtil counts 4, 5, 7, 9 and 11 as interactive, and code
 * 3 is deprecated.
 */
package ad.action.util;

/**
 * Ad action type codes.
 */
public interface ActionTypes {

    int TYPE_1 = 1;

    int TYPE_2 = 2;

    @Deprecated
    int TYPE_3 = 3;

    int TYPE_4 = 4;

    int TYPE_5 = 5;

    int TYPE_6 = 6;

    int TYPE_7 = 7;

    int TYPE_8 = 8;

    int TYPE_9 = 9;

    int TYPE_11 = 11;

    int TYPE_12 = 12;

    int TYPE_13 = 13;

}
