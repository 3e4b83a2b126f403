/*
 * Holds one bidding report filled in by BiddingManager, as public fields with matching setters
 * that do no checks. Unset fields keep Java defaults: price and priceFactor read 0, bidding is
 * false and the strings are null.
 */
package adsdk.bidding;

public class BiddingReport {
    public int price;
    public String winAd;
    public int priceFactor;
    public boolean bidding;
    public String adTitle;
    public String adUserName;
    public String adPkg;

    public void setAdPkg(String adPkg) {
        this.adPkg = adPkg;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceFactor(int priceFactor) {
        this.priceFactor = priceFactor;
    }

    public void setWinAd(String winAd) {
        this.winAd = winAd;
    }
}
