package com.evveza.adreader.bean.bookstore;

import com.google.gson.annotations.SerializedName;

/**
 * One of the ranks a store header switches between: its name, the block's title (text or image),
 * the "more" link and the rank it opens. source 3 marks a listen rank.
 */
public class BookStoreHeaderSmallRank {

    @SerializedName("id")
    private int id;

    @SerializedName("source")
    private int source;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("rankDisplayName")
    private String rankDisplayName;

    @SerializedName("rankDisplayNameImgUrl")
    private String rankDisplayNameImgUrl;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("rightSideText")
    private String rightSideText;

    @SerializedName("rightSideJumpUrl")
    private String rightSideJumpUrl;

    @SerializedName("classifyId")
    private int classifyId;

    @SerializedName("rankId")
    private int rankId;

    @SerializedName("subId")
    private int subId;

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRankDisplayName() {
        return rankDisplayName;
    }

    public String getRankDisplayNameImgUrl() {
        return rankDisplayNameImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRightSideText() {
        return rightSideText;
    }

    public String getRightSideJumpUrl() {
        return rightSideJumpUrl;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getRankId() {
        return rankId;
    }

    public int getSubId() {
        return subId;
    }
}
