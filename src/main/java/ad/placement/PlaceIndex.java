/*
 * Pairs a cp name with its position in a slot list; rank starts at 0 and the constructor does not
 * set it.
 */
package ad.placement;

public class PlaceIndex {
    public String cpName;
    public int index;
    public int rank;

    public PlaceIndex(String cpName, int index) {
        this.cpName = cpName;
        this.index = index;
    }
}
