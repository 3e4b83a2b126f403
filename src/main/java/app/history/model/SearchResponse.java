/*
 * Models a search page reply as a tree that Gson builds from JSON: an outer envelope with a code,
 * a message and one SearchData, which holds a hot-word block, a prefilled-word block and a section
 * of books. Each level matches JSON keys through @SerializedName, so Java field names may differ
 * from wire names, as with items reading the key "List". Every class stores values behind getter
 * and setter pairs; nothing validates, copies or derives them. Any part missing from the reply
 * stays null, so callers walk down from getData() checking each level.
 */
package app.history.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    /**
     * Boxed, so a reply without this key leaves null rather than 0.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("msg")
    private String msg;

    /**
     * The single payload object; null when the JSON has no data key or sends it as null, so check
     * getData() before descending.
     */
    @SerializedName("data")
    private SearchData data;

    /**
     * Returns the boxed value unchanged; a test such as getCode() == 0 unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Integer getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public SearchData getData() {
        return this.data;
    }

    /**
     * Setters replace the stored reference without checks, so a response can be assembled by hand
     * as well as by Gson.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(SearchData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups the three blocks of a search reply; each is parsed independently, so any of them may
     * be null while the others are filled.
     */
    public static class SearchData {
        @SerializedName("id")
        private Integer id;

        /**
         * Parsed into HotWord, whose shape matches PrefilledWord field for field; the two remain
         * separate types, so a value of one cannot be passed where the other is expected without
         * copying.
         */
        @SerializedName("searchHotWord")
        private HotWord searchHotWord;

        /**
         * Holds the book section; its books sit under the lowercase key "list", unlike the
         * capitalised "List" used by the two word blocks.
         */
        @SerializedName("section")
        private SearchSection section;

        @SerializedName("prefilledWord")
        private PrefilledWord prefilledWord;

        public Integer getId() {
            return this.id;
        }

        public HotWord getSearchHotWord() {
            return this.searchHotWord;
        }

        public PrefilledWord getPrefilledWord() {
            return this.prefilledWord;
        }

        /**
         * Null here means the reply had no section at all, which differs from a section whose own
         * list is null or empty.
         */
        public SearchSection getSection() {
            return this.section;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPrefilledWord(PrefilledWord prefilledWord) {
            this.prefilledWord = prefilledWord;
        }

        public void setSearchHotWord(HotWord searchHotWord) {
            this.searchHotWord = searchHotWord;
        }

        public void setSection(SearchSection section) {
            this.section = section;
        }

        /**
         * Describes a block of hot words: the fields at this level describe the block, and its
         * entries live in the nested items list.
         */
        public static class HotWord {
            /**
             * Stored as the raw Integer from JSON; nothing here turns it into a colour, and it is
             * null when absent.
             */
            @SerializedName("color")
            private Integer color;

            @SerializedName("displayName")
            private String displayName;

            @SerializedName("displayNameImgUrl")
            private String displayNameImgUrl;

            @SerializedName("id")
            private Integer id;

            @SerializedName("imageUrl")
            private String imageUrl;

            /**
             * The JSON key is the capitalised "List"; Gson matches names case-sensitively, so a
             * reply using "list" would leave items null. Renaming the Java field keeps parsing
             * intact, but changing the annotation does not.
             */
            @SerializedName("List")
            private List<HotWordItem> items;

            @SerializedName("name")
            private String name;

            @SerializedName("subTitle")
            private String subTitle;

            /**
             * Boxed Integer, so null when the key is missing; compare it with equals or after a
             * null check rather than unboxing directly.
             */
            @SerializedName("type")
            private Integer type;

            public Integer getColor() {
                return this.color;
            }

            /**
             * Text and an image URL are stored as separate display forms, and either may be null;
             * nothing here picks between them.
             */
            public String getDisplayNameImgUrl() {
                return this.displayNameImgUrl;
            }

            public String getDisplayName() {
                return this.displayName;
            }

            public Integer getId() {
                return this.id;
            }

            public String getImageUrl() {
                return this.imageUrl;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it show up in
             * this HotWord.
             */
            public List<HotWordItem> getItems() {
                return this.items;
            }

            public String getName() {
                return this.name;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public Integer getType() {
                return this.type;
            }

            public void setColor(Integer color) {
                this.color = color;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDisplayNameImgUrl(String displayNameImgUrl) {
                this.displayNameImgUrl = displayNameImgUrl;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Stores the caller's list reference as is; later changes the caller makes to that
             * list are visible through getItems().
             */
            public void setItems(List<HotWordItem> list) {
                this.items = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * One entry of the hot-word list; every field is boxed or a String, so each may be
             * null on its own.
             */
            public static class HotWordItem {
                @SerializedName("id")
                private Integer id;

                @SerializedName("displayName")
                private String displayName;

                @SerializedName("subTitle")
                private String subTitle;

                @SerializedName("imageUrl")
                private String imageUrl;

                @SerializedName("jumpUrl")
                private String jumpUrl;

                @SerializedName("name")
                private String name;

                /**
                 * Boxed style value; code that builds items by hand sets it through the
                 * constructor together with displayName.
                 */
                @SerializedName("style")
                private Integer style;

                @SerializedName("subjectId")
                private Integer subjectId;

                /**
                 * The only constructor, so new HotWordItem() does not compile; hand-built items
                 * get displayName and style, and the other six fields start null until set.
                 * Example: new HotWordItem("a", 1) gives getStyle() == 1 and getId() == null.
                 */
                public HotWordItem(String displayName, Integer style) {
                    this.displayName = displayName;
                    this.style = style;
                }

                public String getDisplayName() {
                    return this.displayName;
                }

                public String getImageUrl() {
                    return this.imageUrl;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getJumpUrl() {
                    return this.jumpUrl;
                }

                public String getName() {
                    return this.name;
                }

                public Integer getStyle() {
                    return this.style;
                }

                public String getSubTitle() {
                    return this.subTitle;
                }

                public Integer getSubjectId() {
                    return this.subjectId;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public void setId(Integer id) {
                    this.id = id;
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

                public void setStyle(Integer style) {
                    this.style = style;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setSubjectId(Integer subjectId) {
                    this.subjectId = subjectId;
                }
            }
        }

        /**
         * Same fields and keys as HotWord, including the capitalised "List", but with its own item
         * type, so a wire change meant for both blocks has to be made in both classes.
         */
        public static class PrefilledWord {
            @SerializedName("color")
            private Integer color;

            @SerializedName("displayName")
            private String displayName;

            @SerializedName("displayNameImgUrl")
            private String displayNameImgUrl;

            @SerializedName("id")
            private Integer id;

            @SerializedName("imageUrl")
            private String imageUrl;

            /**
             * Also read from the key "List"; an absent key leaves items null, not an empty list.
             */
            @SerializedName("List")
            private List<PrefilledWordItem> items;

            @SerializedName("name")
            private String name;

            @SerializedName("subTitle")
            private String subTitle;

            @SerializedName("type")
            private Integer type;

            public Integer getColor() {
                return this.color;
            }

            public String getDisplayNameImgUrl() {
                return this.displayNameImgUrl;
            }

            public String getDisplayName() {
                return this.displayName;
            }

            public Integer getId() {
                return this.id;
            }

            public String getImageUrl() {
                return this.imageUrl;
            }

            /**
             * Hands back the stored list itself, so edits through it change this object.
             */
            public List<PrefilledWordItem> getItems() {
                return this.items;
            }

            public String getName() {
                return this.name;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public Integer getType() {
                return this.type;
            }

            public void setColor(Integer color) {
                this.color = color;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDisplayNameImgUrl(String displayNameImgUrl) {
                this.displayNameImgUrl = displayNameImgUrl;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setItems(List<PrefilledWordItem> list) {
                this.items = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * Mirrors HotWordItem's fields but declares no constructor, so it keeps the implicit
             * no-argument one and can be built empty and filled through setters.
             */
            public static class PrefilledWordItem {
                @SerializedName("id")
                private Integer id;

                @SerializedName("displayName")
                private String displayName;

                @SerializedName("subTitle")
                private String subTitle;

                @SerializedName("imageUrl")
                private String imageUrl;

                @SerializedName("jumpUrl")
                private String jumpUrl;

                @SerializedName("name")
                private String name;

                @SerializedName("style")
                private Integer style;

                @SerializedName("subjectId")
                private Integer subjectId;

                public String getDisplayName() {
                    return this.displayName;
                }

                public String getImageUrl() {
                    return this.imageUrl;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getJumpUrl() {
                    return this.jumpUrl;
                }

                public String getName() {
                    return this.name;
                }

                public Integer getStyle() {
                    return this.style;
                }

                public String getSubTitle() {
                    return this.subTitle;
                }

                public Integer getSubjectId() {
                    return this.subjectId;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public void setId(Integer id) {
                    this.id = id;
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

                public void setStyle(Integer style) {
                    this.style = style;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setSubjectId(Integer subjectId) {
                    this.subjectId = subjectId;
                }
            }
        }

        /**
         * A named block of books: id and displayName describe the block, and each SectionBook in
         * list describes one book.
         */
        public static class SearchSection {
            @SerializedName("displayName")
            private String displayName;

            @SerializedName("id")
            private Integer id;

            /**
             * Read from the lowercase key "list"; null when absent.
             */
            @SerializedName("list")
            private List<SectionBook> list;

            public String getDisplayName() {
                return this.displayName;
            }

            /**
             * Returns the stored reference, so callers see and make changes in place.
             */
            public List<SectionBook> getList() {
                return this.list;
            }

            public Integer getId() {
                return this.id;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setList(List<SectionBook> list) {
                this.list = list;
            }

            /**
             * One book in the section; getters and setters are interleaved in no set order, but
             * each of the 26 fields has exactly one getter and one setter.
             */
            public static class SectionBook {
                @SerializedName("authorName")
                private String authorName;

                /**
                 * Kept apart from id below; the two come from distinct keys, bookId and id, and
                 * nothing here ties them together.
                 */
                @SerializedName("bookId")
                private Integer bookId;

                @SerializedName("bookName")
                private String bookName;

                @SerializedName("bookPic")
                private String bookPic;

                @SerializedName("chapterCount")
                private Integer chapterCount;

                @SerializedName("classifyName")
                private String classifyName;

                @SerializedName("classifyOrTag")
                private String classifyOrTag;

                @SerializedName("classifySecondName")
                private String classifySecondName;

                @SerializedName("dateNum")
                private Integer dateNum;

                @SerializedName("exponentDesc")
                private String exponentDesc;

                /**
                 * A String, unlike the other identifiers here, which are Integer; it holds
                 * whatever text the JSON sends.
                 */
                @SerializedName("firstChapterId")
                private String firstChapterId;

                @SerializedName("fullFlag")
                private Integer fullFlag;

                @SerializedName("iconId")
                private Integer iconId;

                @SerializedName("iconUrl")
                private String iconUrl;

                @SerializedName("id")
                private Integer id;

                @SerializedName("introOrRec")
                private String introOrRec;

                /**
                 * isFee and isVipFree are Integer rather than boolean, so they keep the number
                 * sent and can be null; callers decide which values count as set.
                 */
                @SerializedName("isFee")
                private Integer isFee;

                @SerializedName("isVipFree")
                private Integer isVipFree;

                @SerializedName("jumpUrl")
                private String jumpUrl;

                /**
                 * Boxed count stored as sent; nothing checks it against chapterCount.
                 */
                @SerializedName("maxFreeCount")
                private Integer maxFreeCount;

                @SerializedName("readerOrScore")
                private String readerOrScore;

                /**
                 * sectionId and sectionName are stored on each book as well as on the enclosing
                 * SearchSection; nothing here keeps the two copies in step.
                 */
                @SerializedName("sectionId")
                private Integer sectionId;

                @SerializedName("sectionName")
                private String sectionName;

                /**
                 * The only primitive field in SectionBook: an absent key leaves 0 and getSource()
                 * never returns null, whereas every other numeric field here can.
                 */
                @SerializedName("source")
                private int source;

                @SerializedName("state")
                private Integer state;

                @SerializedName("wordsDesc")
                private String wordsDesc;

                public void setClassifyOrTag(String classifyOrTag) {
                    this.classifyOrTag = classifyOrTag;
                }

                public void setClassifySecondName(String classifySecondName) {
                    this.classifySecondName = classifySecondName;
                }

                public void setDateNum(Integer dateNum) {
                    this.dateNum = dateNum;
                }

                public void setExponentDesc(String exponentDesc) {
                    this.exponentDesc = exponentDesc;
                }

                public void setFirstChapterId(String firstChapterId) {
                    this.firstChapterId = firstChapterId;
                }

                public void setFullFlag(Integer fullFlag) {
                    this.fullFlag = fullFlag;
                }

                public void setIconId(Integer iconId) {
                    this.iconId = iconId;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIntroOrRec(String introOrRec) {
                    this.introOrRec = introOrRec;
                }

                public void setIsFee(Integer isFee) {
                    this.isFee = isFee;
                }

                public void setIsVipFree(Integer isVipFree) {
                    this.isVipFree = isVipFree;
                }

                public void setJumpUrl(String jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                public String getAuthorName() {
                    return this.authorName;
                }

                public void setBookPic(String bookPic) {
                    this.bookPic = bookPic;
                }

                public void setChapterCount(Integer chapterCount) {
                    this.chapterCount = chapterCount;
                }

                public void setClassifyName(String classifyName) {
                    this.classifyName = classifyName;
                }

                public String getBookName() {
                    return this.bookName;
                }

                public Integer getBookId() {
                    return this.bookId;
                }

                public String getBookPic() {
                    return this.bookPic;
                }

                public Integer getChapterCount() {
                    return this.chapterCount;
                }

                public String getClassifyName() {
                    return this.classifyName;
                }

                public String getClassifyOrTag() {
                    return this.classifyOrTag;
                }

                public String getClassifySecondName() {
                    return this.classifySecondName;
                }

                public Integer getDateNum() {
                    return this.dateNum;
                }

                public String getExponentDesc() {
                    return this.exponentDesc;
                }

                public String getFirstChapterId() {
                    return this.firstChapterId;
                }

                public Integer getFullFlag() {
                    return this.fullFlag;
                }

                public Integer getIconId() {
                    return this.iconId;
                }

                public String getIconUrl() {
                    return this.iconUrl;
                }

                public Integer getId() {
                    return this.id;
                }

                public String getIntroOrRec() {
                    return this.introOrRec;
                }

                public Integer getIsFee() {
                    return this.isFee;
                }

                public Integer getIsVipFree() {
                    return this.isVipFree;
                }

                public String getJumpUrl() {
                    return this.jumpUrl;
                }

                public Integer getMaxFreeCount() {
                    return this.maxFreeCount;
                }

                public String getReaderOrScore() {
                    return this.readerOrScore;
                }

                public Integer getSectionId() {
                    return this.sectionId;
                }

                public String getSectionName() {
                    return this.sectionName;
                }

                /**
                 * Returns a primitive, so no null check is needed before arithmetic, but a 0
                 * cannot be told apart from a missing key.
                 */
                public int getSource() {
                    return this.source;
                }

                public Integer getState() {
                    return this.state;
                }

                public String getWordsDesc() {
                    return this.wordsDesc;
                }

                public void setAuthorName(String authorName) {
                    this.authorName = authorName;
                }

                public void setBookId(Integer bookId) {
                    this.bookId = bookId;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public void setMaxFreeCount(Integer maxFreeCount) {
                    this.maxFreeCount = maxFreeCount;
                }

                public void setReaderOrScore(String readerOrScore) {
                    this.readerOrScore = readerOrScore;
                }

                public void setSectionId(Integer sectionId) {
                    this.sectionId = sectionId;
                }

                public void setSectionName(String sectionName) {
                    this.sectionName = sectionName;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                /**
                 * Stores the given state as is; passing null clears it, and getState() then
                 * returns null.
                 */
                public void setState(Integer state) {
                    this.state = state;
                }

                public void setWordsDesc(String wordsDesc) {
                    this.wordsDesc = wordsDesc;
                }
            }
        }
    }
}
