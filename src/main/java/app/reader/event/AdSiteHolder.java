/*
 * Holds one ad site id, set at construction and changeable later.
 */
package app.reader.event;

public class AdSiteHolder {
    private int adSite;

    public AdSiteHolder(int adSite) {
        this.adSite = adSite;
    }

    public int getAdSite() {
        return adSite;
    }

    public void setAdSite(int adSite) {
        this.adSite = adSite;
    }
}
