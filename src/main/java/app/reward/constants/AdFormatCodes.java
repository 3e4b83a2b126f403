/*
 * Integer codes naming ad formats, with zero meaning no format.
 */
package app.reward.constants;

public interface AdFormatCodes {
    int FORMAT_NONE = 0;
    int FORMAT_TEXT = 1;
    int FORMAT_VIDEO = 2;
    int FORMAT_IMAGE = 3;
}
