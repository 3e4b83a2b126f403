package com.evveza.ad.bean.evveza;

/**
 * Gson-mapped answer of the own ad server (URL_EVVEZA_GET_AD): a code, a message and one ad.
 */
public class EvveZaAdBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private String icon;
        private String image;
        private String gotoUrl;
        private String deepLinkUrl;
        private String apkUrl;
        private String showReport;
        private String clickReport;
        /**
         * 1 for an app download ad.
         */
        private int downloadable;
        private int height;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getDeepLinkUrl() {
            return deepLinkUrl;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getShowReport() {
            return showReport;
        }

        public String getClickReport() {
            return clickReport;
        }

        public int getDownloadable() {
            return downloadable;
        }

        public int getHeight() {
            return height;
        }
    }
}
