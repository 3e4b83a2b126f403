/*
 * Plain integer action codes 1 through 8.
 */
package ad.reader.constants;

public interface ActionCodes {
    int ACTION_1 = 1;
    int ACTION_3 = 3;
    int ACTION_2 = 2;
    int ACTION_4 = 4;
    int ACTION_5 = 5;
    int ACTION_6 = 6;
    int ACTION_7 = 7;
    int ACTION_8 = 8;
}
