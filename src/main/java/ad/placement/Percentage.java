/*
 * One range for a named cp, running from low to high. The constructor and setLow keep high equal
 * to low plus span.
 */
package ad.placement;

public class Percentage {
    public String cpName;
    public int low;
    public int high;

    public int span;

    public Percentage(String cpName, int start, int span) {
        this.cpName = cpName;
        this.low = start;
        this.span = span;
        this.high = this.low + this.span;
    }

    /**
     * Moving low shifts the whole range while span stays fixed; low=10 with span 30 gives high=40.
     */
    public void setLow(int low) {
        this.low = low;
        this.high = this.low + this.span;
    }
}
