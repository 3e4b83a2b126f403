/*
 * Int states passed to loadErrorPage; the _B names reuse the values 1 and 2, so they cannot be
 * told apart from STATE_ONE and STATE_TWO_A.
 */
package app.bookdetail;

public interface LoadState {
    int STATE_ZERO = 0;
    int STATE_ONE = 1;
    int STATE_TWO_A = 2;
    int STATE_FOUR = 4;
    int STATE_ONE_B = 1;
    int STATE_TWO_B = 2;

}
