package com.evveza.adreader.bean.bookVault;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The book vault (category) page: its items, each categories with some books, or ads.
 */
public class BookVaultBean {

    @SerializedName("items")
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        @SerializedName("classifyList")
        private List<ClassifyListBean> classifyList;

        @SerializedName("ads")
        private AdsBean ads;

        public List<ClassifyListBean> getClassifyList() {
            return classifyList;
        }

        public AdsBean getAds() {
            return ads;
        }

        /**
         * A category and some of its books.
         */
        public static class ClassifyListBean {
            @SerializedName("id")
            private int id;

            @SerializedName("name")
            private String name;

            @SerializedName("bookList")
            private List<BookListBean> bookList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<BookListBean> getBookList() {
                return bookList;
            }

            public static class BookListBean {
                @SerializedName("bookPic")
                private String bookPic;

                public String getBookPic() {
                    return bookPic;
                }
            }
        }

        /**
         * Ad pictures of the page: each picture, its name and the link it opens.
         */
        public static class AdsBean {
            @SerializedName("banList")
            private List<BanListBean> banList;

            public List<BanListBean> getBanList() {
                return banList;
            }

            public static class BanListBean {
                @SerializedName("id")
                private int id;

                @SerializedName("name")
                private String name;

                @SerializedName("imageUrl")
                private String imageUrl;

                @SerializedName("jumpUrl")
                private String jumpUrl;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }
            }
        }
    }
}
