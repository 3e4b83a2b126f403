package com.evveza.ad.base.slot;

import adsdk.core.ad.base.content.AdContentItem;

/**
 * One ad request a mediation adapter makes for the mediation SDK: the size the SDK asks for and
 * the ad config to load, flagged as coming from the mediation.
 */
public class AdSlot {

    public int width;
    public int height;
    public AdContentItem contentItem;
    /**
     * True when the mediation SDK (not the app's own pools) asked for the ad.
     */
    public boolean fromMediation;

    private AdSlot(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.contentItem = builder.contentItem;
        this.fromMediation = builder.fromMediation;
    }

    public static class Builder {
        private int width;
        private int height;
        private AdContentItem contentItem;
        private boolean fromMediation;

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContentItem(AdContentItem contentItem) {
            this.contentItem = contentItem;
            return this;
        }

        public Builder setFromMediation(boolean fromMediation) {
            this.fromMediation = fromMediation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
