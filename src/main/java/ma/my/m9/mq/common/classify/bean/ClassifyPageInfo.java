/*
 * Gson-mapped model of a classify page response: the banList array becomes banner entries and list
 * becomes BookClassifyBean entries. ClassifyPresenter parses response data into it, then searches
 * the classify list for a matching id or hands the whole page to the banner view. ClassifyBanner
 * holds one banner's id, ad position, style, texts, order, image and jump URLs, and start and end
 * times as they arrive.
 */
package ma.my.m9.mq.common.classify.bean;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

public class ClassifyPageInfo {

    /**
     * JSON key banList; if it is absent from the data this stays null, so callers must check for
     * null.
     */
    @SerializedName("banList")
    private List<ClassifyBanner> banners;

    /**
     * JSON key list; ClassifyPresenter treats a null here as a load error.
     */
    @SerializedName("list")
    private List<BookClassifyBean> classifyBeans;

    public List<ClassifyBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<ClassifyBanner> banners) {
        this.banners = banners;
    }

    public List<BookClassifyBean> getClassifyBeans() {
        return classifyBeans;
    }

    public void setClassifyBeans(List<BookClassifyBean> classifyBeans) {
        this.classifyBeans = classifyBeans;
    }

    /**
     * ClassifyBannerAdapter loads imageUrl into each page and hands the whole banner to its click
     * listener.
     */
    public static class ClassifyBanner {
        /**
         * The JSON id is stored in bannerId but exposed as getId and setId.
         */
        @SerializedName("id")
        private int bannerId;
        /**
         * Numeric fields missing from the data stay at the int default of 0.
         */
        @SerializedName("adsPosId")
        private int adsPosId;

        @SerializedName("style")
        private int style;

        @SerializedName("name")
        private String name;

        @SerializedName("displayName")
        private String displayName;

        @SerializedName("description")
        private String description;

        @SerializedName("orderNo")
        private int orderNo;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("jumpUrl")
        private String jumpUrl;

        /**
         * Start and end times stay raw strings; this class does no parsing and no time-window
         * check.
         */
        @SerializedName("startTime")
        private String startTime;

        @SerializedName("endTime")
        private String endTime;

        public int getAdsPosId() {
            return adsPosId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return bannerId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStyle() {
            return style;
        }

        public void setAdsPosId(int adsPosId) {
            this.adsPosId = adsPosId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }
}
