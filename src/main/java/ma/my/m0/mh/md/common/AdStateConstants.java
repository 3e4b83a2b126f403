/*
 * Integer ad state constants from 0 for none through 3 for closed.
 */
package ma.my.m0.mh.md.common;

public interface AdStateConstants {

    int STATE_NONE = 0;
    int STATE_LOADED = 1;
    int STATE_FAILED = 2;
    int STATE_CLOSED = 3;

}
