/*
 * Holds the single success result code, 1.
 */
package ad.reader.constants;

public interface ResultCodes {
    int RESULT_SUCCESS = 1;
}
