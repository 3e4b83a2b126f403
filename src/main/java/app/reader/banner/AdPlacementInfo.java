/*
 * Mutable holder of three public string fields, with no behavior of its own.
 */
package app.reader.banner;

public class AdPlacementInfo {
    public String adKey;
    public String adId;
    public String adSlot;

}
