/*
 * Holds one ad record's timestamp, size, type code and URL as public mutable fields.
 */
package app.ad.base;

public class AdRecord {
    public long timestamp;
    public int height;
    public int width;
    public int type;
    public String url;
}
