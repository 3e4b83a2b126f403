/*
 * Holds a layout value. The Builder records it through a chained setter, and build copies it into
 * a new LayoutConfig, or 0 if it was never set.
 */
package app.ad.config;

public class LayoutConfig {

    public int layout;

    public static class Builder {
        public int layout;

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public LayoutConfig build() {
            LayoutConfig layoutConfig = new LayoutConfig();
            layoutConfig.layout = layout;
            return layoutConfig;
        }
    }
}
