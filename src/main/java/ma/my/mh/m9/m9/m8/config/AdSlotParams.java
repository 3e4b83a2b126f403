/*
 * Holds a slot's place id, style, site id, width and height; the constructor leaves layout at 0,
 * so set it through setLayout.
 */
package ma.my.mh.m9.m9.m8.config;

public class AdSlotParams {
    public String placeId;
    public String style;
    public int siteId;
    public int layout;
    public int width;
    public int height;

    public AdSlotParams(String placeId, String style, int siteId, int width, int height) {
        this.placeId = placeId;
        this.style = style;
        this.siteId = siteId;
        this.width = width;
        this.height = height;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }
}
