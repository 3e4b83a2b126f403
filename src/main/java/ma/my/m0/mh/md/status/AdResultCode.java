/*
 * Integer result codes: -1 for none, then 1 to 3.
 */
package ma.my.m0.mh.md.status;

public interface AdResultCode {

    int CODE_NONE = -1;

    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;
}
