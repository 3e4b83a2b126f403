/*
 * Four integer mode code constants, declared out of numeric order: 1, 8, 2, 9.
 */
package ad.vivo;

public interface AdModeCodes {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_LARGE = 8;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_TRIPLE = 9;
}
