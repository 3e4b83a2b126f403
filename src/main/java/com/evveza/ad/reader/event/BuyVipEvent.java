/*
 * Event object holding one mutable boolean, buyVip, set at construction and changeable through its
 * setter.
 */
package com.evveza.ad.reader.event;

public class BuyVipEvent {

    private boolean buyVip;

    public BuyVipEvent(boolean buyVip) {
        this.buyVip = buyVip;
    }

    public boolean isBuyVip() {
        return buyVip;
    }

    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }


}
