/*
 * Two options for a video view, auto-play and loading style, which createVideoView in BaseNativeAd
 * passes to the media view. VideoConfigBuilder collects them through chaining setters before
 * build.
 */
package app.player.config;

public  class VideoConfig {
    public boolean autoPlay;
    public int loadingStyle;

    public static class VideoConfigBuilder {
        public boolean autoPlay;
        public int loadingStyle;

        /**
         * Each call copies the builder's current values into a new VideoConfig, so later setter
         * calls don't change configs already built; unset values stay false and 0.
         */
        public VideoConfig build() {
            VideoConfig videoConfig = new VideoConfig();
            videoConfig.autoPlay = autoPlay;
            videoConfig.loadingStyle = loadingStyle;
            return videoConfig;
        }

        public VideoConfigBuilder setLoadingStyle(int style) {
            this.loadingStyle = style;
            return this;
        }

        public VideoConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }
    }
}
