/*
 * Models the ad server's reply and converts its first creative into the SDK's AdDataBean. In the
 * adapter, code and content_info decide whether a fill happened. getAdDataBean then copies text,
 * landing and deep link URLs, tracking lists, images, and app or author details into the new bean.
 * The nested types mirror the nested objects of each content entry, and getContentType translates
 * operation_type into AdDataBean's content_type.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;

import java.util.ArrayList;
import java.util.List;

public class ZhiHuBiResponseBean {
    /**
     * Server status; the adapter treats only 1 as a fill.
     */
    private Integer code;
    private String request_id;
    /**
     * Creatives returned for the request; getAdDataBean converts only index 0.
     */
    private List<ContentInfoBean> content_info;

    /**
     * One creative: display text, landing, download and deep link targets, an operation_type that
     * selects the content type, and optional tracker, app, author and image objects. getAdDataBean
     * null-checks each nested object before reading it.
     */
    public static class ContentInfoBean {
        private Integer data_type;
        private Integer show_type;
        private String pos_id;
        private String app_download_url;
        private String landing_url;
        private String deep_link;
        private String title;
        private String description;
        private Integer operation_type;
        /**
         * Its imps and clicks lists become AdDataBean's exposureUrls and clickUrls, which
         * adExposure and adClick iterate.
         */
        private TrackerBean tracker;
        private AppInfo app_info;
        private AuthorInfoBean author_info;
        /**
         * Images in server order; the first one also sets the ad's width and height.
         */
        private List<ImgBean> img;

        public String getApp_download_url() {
            return app_download_url;
        }

        public AppInfo getApp_info() {
            return app_info;
        }

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        public Integer getData_type() {
            return data_type;
        }

        public String getDeep_link() {
            return deep_link;
        }

        public String getDescription() {
            return description;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public Integer getOperation_type() {
            return operation_type;
        }

        public String getPos_id() {
            return pos_id;
        }

        public Integer getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public TrackerBean getTracker() {
            return tracker;
        }

        public void setApp_download_url(String app_download_url) {
            this.app_download_url = app_download_url;
        }

        public void setApp_info(AppInfo app_info) {
            this.app_info = app_info;
        }

        public void setAuthor_info(AuthorInfoBean author_info) {
            this.author_info = author_info;
        }

        public void setData_type(Integer data_type) {
            this.data_type = data_type;
        }

        public void setDeep_link(String deep_link) {
            this.deep_link = deep_link;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public void setLanding_url(String landing_url) {
            this.landing_url = landing_url;
        }

        public void setOperation_type(Integer operation_type) {
            this.operation_type = operation_type;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public void setShow_type(Integer show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTracker(TrackerBean tracker) {
            this.tracker = tracker;
        }

        /**
         * Details of a downloadable app. getAdDataBean copies only the icon, name, corporation
         * name and version, and the icon takes precedence over the author logo.
         */
        public static class AppInfo {
            private String icon_url;
            private String name;
            private int package_size;
            private String version;
            private String privacy_url;
            private String package_name;
            private String corporation_name;
            private String permission_info;

            public String getCorporation_name() {
                return corporation_name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getName() {
                return name;
            }

            public String getPackage_name() {
                return package_name;
            }

            public int getPackage_size() {
                return package_size;
            }

            public String getPermission_info() {
                return permission_info;
            }

            public String getPrivacy_url() {
                return privacy_url;
            }

            public String getVersion() {
                return version;
            }

            public void setCorporation_name(String corporation_name) {
                this.corporation_name = corporation_name;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public void setPackage_size(int package_size) {
                this.package_size = package_size;
            }

            public void setPermission_info(String permission_info) {
                this.permission_info = permission_info;
            }

            public void setPrivacy_url(String privacy_url) {
                this.privacy_url = privacy_url;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Advertiser identity. The name becomes appInfo.cp, and the logo becomes the ad logo only
         * when app_info is absent.
         */
        public static class AuthorInfoBean {
            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One image with its width and height; getImageList collects its url.
         */
        public static class ImgBean {
            private int height;
            private String url;
            private int width;

            public int getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * Tracking URL lists: imps feed impression reporting and clicks feed click reporting. The
         * adapter fills the size and coordinate macros in click URLs before sending.
         */
        public static class TrackerBean {
            private List<String> clicks;
            private List<String> imps;

            public List<String> getClicks() {
                return clicks;
            }

            public List<String> getImps() {
                return imps;
            }

            public void setClicks(List<String> clicks) {
                this.clicks = clicks;
            }

            public void setImps(List<String> imps) {
                this.imps = imps;
            }
        }
    }

    /**
     * Collects every image URL in list order, one entry per image, null urls included. The only
     * caller passes a list it has already checked to be non-null and non-empty.
     */
    private List<String> getImageList(List<ContentInfoBean.ImgBean> imgBeans) {
        List<String> urlList = new ArrayList<>();
        for (ContentInfoBean.ImgBean imgBean : imgBeans) {
            urlList.add(imgBean.url);
        }
        return urlList;
    }

    /**
     * Returns null when there is no first creative or that entry is null. The adapter calls it
     * only after checking that content_info is non-empty, but a null first element still yields
     * null.
     */
    public AdDataBean getAdDataBean() {
        if (null == content_info || content_info.size() == 0 || content_info.get(0) == null) {
            return null;
        } else {
            ContentInfoBean contentInfo = content_info.get(0);
            AdDataBean adData = new AdDataBean();
            // pos_id doubles as the ad id. Button text, video URL, ecpm and biddingUrl get fixed
            // empty or zero defaults.
            adData.id = contentInfo.pos_id;
            adData.title = contentInfo.title;
            adData.detail = contentInfo.description;
            adData.btnStr = "";
            adData.downLoadUrl = contentInfo.app_download_url;
            adData.videoInfo.videoUrl = "";
            adData.ecpm = 0;
            // A missing operation_type is treated as 0, which maps to content type 0.
            adData.content_type = getContentType(contentInfo.operation_type == null ? 0 : contentInfo.operation_type);
            adData.click_url = contentInfo.landing_url;
            adData.deeplink_url = contentInfo.deep_link;

            // Without a tracker, neither URL list is assigned here.
            if (contentInfo.tracker != null) {
                adData.exposureUrls = contentInfo.tracker.imps;
                adData.clickUrls = contentInfo.tracker.clicks;
            }
            adData.biddingUrl = "";
            // For example, images of 300x200 and 600x400 give an imageList holding both URLs, with
            // width 300 and height 200.
            if (null != contentInfo.img && contentInfo.img.size() >= 1) {
                ContentInfoBean.ImgBean imgBean = contentInfo.img.get(0);
                adData.imageList = getImageList(contentInfo.img);
                adData.width = imgBean.width;
                adData.height = imgBean.height;
            }
            // The author name is copied whenever author_info is present, regardless of app_info.
            ContentInfoBean.AuthorInfoBean authorInfo = contentInfo.author_info;
            if (authorInfo != null) {
                adData.appInfo.cp = authorInfo.name;
            }
            ContentInfoBean.AppInfo appInfo = contentInfo.app_info;
            // app_info wins for the logo; the author logo is used only when app_info is null and
            // author_info is present.
            if (appInfo != null) {
                adData.logoUrl = appInfo.icon_url;
                adData.appInfo.appName = appInfo.name;
                adData.appInfo.authorName = appInfo.corporation_name;
                adData.appInfo.versionName = appInfo.version;
            } else if (authorInfo != null) {
                adData.logoUrl = authorInfo.logo;
            }
            return adData;
        }
    }

    /**
     * Swaps 1 and 2: operation_type 1 becomes 2 and 2 becomes 1. Every other value, including 0
     * and negatives, becomes 0.
     */
    private int getContentType(int oType) {
        switch (oType) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    public Integer getCode() {
        return code;
    }

    public List<ContentInfoBean> getContent_info() {
        return content_info;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setContent_info(List<ContentInfoBean> content_info) {
        this.content_info = content_info;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
