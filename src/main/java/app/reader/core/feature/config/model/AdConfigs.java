package app.reader.core.feature.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * App configuration shown on the main tabs. floatingIcon is null when no floating icon is
 * configured.
 */
public class AdConfigs {

    @SerializedName("floatingIcon")
    public FloatingIcon floatingIcon;

    /**
     * The floating activity icon over the tab pages: its image and where a tap goes.
     */
    public static class FloatingIcon {

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        /**
         * 1: the tap is only reported; any other value opens jumpUrl.
         */
        @SerializedName("jumpType")
        public int jumpType;
    }
}
