/*
 * Flags for the read page: skipToNextPage and removeAd are set only by a constructor and exposed
 * read-only, while onlyRemoveScreenAd and flipPageRemoveAd are public and can change at any time.
 */
package reward.config;

public class ReadFlags {
    private boolean skipToNextPage;
    private boolean removeAd;
    public boolean onlyRemoveScreenAd;
    /**
     * Stays false unless the three-argument constructor is used or the field is written directly.
     */
    public boolean flipPageRemoveAd = false;
    public boolean isOnlyRemoveScreenAd() {
        return onlyRemoveScreenAd;
    }

    public boolean isSkipToNextPage() {
        return skipToNextPage;
    }

    public boolean isRemoveAd() {
        return removeAd;
    }

    public void setOnlyRemoveScreenAd(boolean onlyRemoveScreenAd) {
        this.onlyRemoveScreenAd = onlyRemoveScreenAd;
    }

    /**
     * The two-argument form leaves onlyRemoveScreenAd and flipPageRemoveAd false.
     */
    public ReadFlags(boolean skipToNextPage, boolean removeAd) {
        this.skipToNextPage = skipToNextPage;
        this.removeAd = removeAd;
    }

    public ReadFlags(boolean skipToNextPage, boolean removeAd, boolean flipPageRemoveAd) {
        this.skipToNextPage = skipToNextPage;
        this.removeAd = removeAd;
        this.flipPageRemoveAd = flipPageRemoveAd;
    }
}
