package ad.report.slot;

/**
 * Where a pop-up ad sits: the site it belongs to and its position in the list it is shown in.
 */
public class AdSlotInfo {
    public int siteId;
    public int position;
}
