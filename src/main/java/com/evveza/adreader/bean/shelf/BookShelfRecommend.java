package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Book recommendations the shelf pops up.
 */
public class BookShelfRecommend implements Serializable {

    /**
     * One recommendation pop-up: its id and its books (the first one drives the layout).
     */
    public static class _$5Bean implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("list")
        private List<ListBeanXXX> list;

        public int getId() {
            return id;
        }

        public List<ListBeanXXX> getList() {
            return list;
        }

        /**
         * A recommended book: type 1 a single big book, else one of several; its cover, name,
         * intro, category, comma-separated tags, corner icon and the link a tap opens.
         */
        public static class ListBeanXXX implements Serializable {
            @SerializedName("id")
            private int id;

            @SerializedName("bookId")
            private int bookId;

            @SerializedName("type")
            private int type;

            @SerializedName("bookName")
            private String bookName;

            @SerializedName("bookCover")
            private String bookCover;

            @SerializedName("bookIntro")
            private String bookIntro;

            @SerializedName("classifySecondName")
            private String classifySecondName;

            @SerializedName("classifyTag")
            private String classifyTag;

            @SerializedName("iconUrl")
            private String iconUrl;

            @SerializedName("jumpUrl")
            private String jumpUrl;

            public int getId() {
                return id;
            }

            public int getBookId() {
                return bookId;
            }

            public int getType() {
                return type;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getClassifySecondName() {
                return classifySecondName;
            }

            public String getClassifyTag() {
                return classifyTag;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
