package com.evveza.adreader.ui.main.bookclassify.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One channel of the classify page (a tab such as by reader or publication) with what its page
 * shows: the categories (secondClassify), modules of tags, a banner and book items.
 */
public class BookClassifyBean {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * 1: the tab opens first.
     */
    @SerializedName("selected")
    public int selected;

    /**
     * The id a page asks for when it loads its content.
     */
    @SerializedName("classifyId")
    public int classifyId;

    @SerializedName("secondClassify")
    public SecondClassifyBean secondClassify;

    @SerializedName("modules")
    public List<ModuleBean> modules;

    @SerializedName("banner")
    public BannerBean bannerBean;

    @SerializedName("items")
    public List<ListItemBean> items;

    /**
     * The categories of a channel.
     */
    public static class SecondClassifyBean {

        @SerializedName("title")
        public String title;

        @SerializedName("list")
        public List<ClassifyBean> list;
    }

    /**
     * A category: its name, picture, how many books it has, and the tabs of its book list page.
     */
    public static class ClassifyBean {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("bookCount")
        public int bookCount;

        @SerializedName("secondTabConfigs")
        public List<SecondTabConfig> secondTabConfigs;
    }

    /**
     * A group of tags shown under a title.
     */
    public static class ModuleBean {

        @SerializedName("name")
        public String name;

        @SerializedName("list")
        public List<ModuleTagBean> list;

        /**
         * A tag; opens the book list of the tag.
         */
        public static class ModuleTagBean {

            @SerializedName("id")
            public int id;

            @SerializedName("name")
            public String name;

            @SerializedName("secondTabConfigs")
            public List<SecondTabConfig> secondTabConfigs;
        }
    }

    /**
     * One tab of a category's book list page.
     */
    public static class SecondTabConfig {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;
    }

    /**
     * Banner pictures at the top of a channel page.
     */
    public static class BannerBean {

        @SerializedName("list")
        public List<BannerItemBean> list;

        public static class BannerItemBean {

            @SerializedName("imageUrl")
            public String imageUrl;

            @SerializedName("jumpUrl")
            public String jumpUrl;
        }
    }

    /**
     * A book recommended on a channel page.
     */
    public static class ListItemBean {

        @SerializedName("bookId")
        public int bookId;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("bookPic")
        public String bookPic;

        @SerializedName("jumpUrl")
        public String jumpUrl;
    }
}
