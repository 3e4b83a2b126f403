/*
 * Three mode values, 1 to 3.
 */
package ad.reader.constants;

public interface AdTypes {
    int MODE_ONE = 1;
    int MODE_THREE = 3;
    int MODE_TWO = 2;
}
