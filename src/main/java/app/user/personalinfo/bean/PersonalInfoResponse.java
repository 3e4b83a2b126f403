/*
 * Gson-mapped model of the personal info response that PersonalInfoPresenter parses and hands
 * whole to the view. It groups a user summary, VIP status, page URLs, a benefit button and three
 * retention blocks under short JSON keys, so several field names differ from their keys. When Gson
 * decodes it, a missing key leaves an object field null and an int field at 0, so readers should
 * check nested objects before following them.
 */
package app.user.personalinfo.bean;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.bean.app.VipFreeAdConfigBean;

import java.util.List;

/**
 * 个人信息响应数据
 */
public class PersonalInfoResponse {

    @SerializedName("minCost")
    public int minCost; // 最小花费

    /**
     * Read from the short key "uc".
     */
    @SerializedName("uc")
    public UserSummary user;

    @SerializedName("vipFreeAdConf")
    public VipFreeAdConfigBean vipFreeAdConf;

    @SerializedName("retent")
    public RetentionConfig retention;

    /**
     * The "ads" key is mapped to VipStatus, whose fields are membership state and end times.
     */
    @SerializedName("ads")
    public VipStatus ads;

    @SerializedName("urls")
    public UrlConfig urls;

    @SerializedName("act")
    public ActivityConfig activity;

    /**
     * Carries the same four keys as UserStats, with the same nested user and account layout plus
     * loginType and displayName.
     */
    public static class UserSummary {
        @SerializedName("totalMsg")
        public String totalMsg;
        @SerializedName("dailyMsg")
        public String dailyMsg; // 今日
        @SerializedName("dailyReadage")
        public int dailyReadage;

        @SerializedName("User")
        public SummaryUser user;

        public static class SummaryUser {
            /**
             * The server's "id" lands in rowId, separate from the string userId below.
             */
            @SerializedName("id")
            public int rowId;

            @SerializedName("phone")
            public String phone;

            @SerializedName("userId")
            public String userId;

            @SerializedName("token")
            public String token;

            @SerializedName("deviceId")
            public String deviceId;

            @SerializedName("wechatId")
            public String wechatId;

            @SerializedName("wechatNickName")
            public String wechatNickName;

            @SerializedName("wechatImage")
            public String wechatImage; // 微信头像

            /**
             * Here nickName maps to nickname and image to avatarUrl, while UserStats.UserProfile
             * keeps the key spelling for both.
             */
            @SerializedName("nickName")
            public String nickname; // 昵称

            @SerializedName("image")
            public String avatarUrl; // 头像

            @SerializedName("status")
            public int status;

            @SerializedName("sex")
            public int sex;

            @SerializedName("createTime")
            public String createTime;

            @SerializedName("updateTime")
            public String updateTime;

            /**
             * 1: a logged-in account; anything else is a guest.
             */
            @SerializedName("loginType")
            public int loginType;

            /**
             * The name a guest is shown under, after "游客".
             */
            @SerializedName("displayName")
            public String displayName;

            @SerializedName("isBind")
            public int isBind;

            @SerializedName("acctInfo")
            public SummaryAccount acctInfo;

            public static class SummaryAccount {
                @SerializedName("amount")
                public int amount;   // 货币余额

                @SerializedName("coins")
                public int coins;
            }
        }
    }

    public static class VipStatus {
        @SerializedName("readVipStatus")
        public int readVipStatus; // 阅读会员状态

        /**
         * End times are kept as the raw strings from the server; no date parsing happens here.
         */
        @SerializedName("readVipEndTime")
        public String readVipEndTime; // 阅读会员截止日期

        @SerializedName("allVipEndTime")
        public String allVipEndTime; // 全站vip结束时间
    }

    /**
     * Each entry is a URL string taken as delivered and is null when its key is absent.
     */
    public static class UrlConfig {
        @SerializedName("about")
        public String about; // 关于

        @SerializedName("recharge")
        public String recharge; // 充值

        @SerializedName("account")
        public String account; // 账户设置

        @SerializedName("sex")
        public String sex; // 性别

        @SerializedName("feedback")
        @Deprecated
        public String feedback; // 消息反馈

        @SerializedName("vip")
        public String vip; // 阅读会员

        @SerializedName("coins")
        public String coins; // 货币

        @SerializedName("withdraw")
        public String withdraw; // 提现

        @SerializedName("withdrewOrders")
        public String withdrewOrders; // 提现订单

        @SerializedName("cancelAccount")
        public String cancelAccount; // 注销账号

        @SerializedName("login")
        public String login; // 登录

        @SerializedName("bindPhone")
        public String bindPhone; // 绑定手机

        @SerializedName("abandonCancelAccount")
        public String abandonCancelAccount; // 放弃注销账号

        @SerializedName("coinVipPop")
        public String coinVipPop;

        @SerializedName("bookSharePage")
        public String bookSharePage;
        
        @SerializedName("problemList")
        public String problemList; // 问题列表
    }

    /**
     * Only the benefit block is mapped; Gson skips any other keys under "act".
     */
    public static class ActivityConfig {
        @SerializedName("benefit")
        public BenefitTips benefit;
    }

    public static class BenefitTips {
        /**
         * The button text arrives under "btnText" but is stored in title.
         */
        @SerializedName("btnText")
        public String title;

        @SerializedName("btnJumpUrl")
        public String btnJumpUrl;

        @SerializedName("tipsText")
        public String tipsText;
    }

    /**
     * 留存配置（包含Banner、矩阵、文字链）
     */
    public static class RetentionConfig {
        /**
         * Each of the three blocks is decoded on its own, so a missing one stays null without
         * affecting the others.
         */
        @SerializedName("banner")
        public Banner2 banner;

        @SerializedName("matrix")
        public Matrix2 matrix;

        @SerializedName("textChain")
        public TextChain textChain;

        /**
         * Banner类型
         */
        public static class Banner2 {
            @SerializedName("id")
            public int bannerId;

            @SerializedName("name")
            public String name;

            @SerializedName("displayName")
            public String displayName;

            @SerializedName("list")
            public List<BannerItem> items;


            /**
             * BannerItem, MatrixItem and TextChainItem map the same nine keys but are separate
             * classes, so a new key has to be added to each.
             */
            public static class BannerItem {
                @SerializedName("id")
                public int itemId;

                @SerializedName("style")
                public int style;

                @SerializedName("adsPosId")
                public int adsPosId;

                @SerializedName("displayName")
                public String displayName;

                @SerializedName("description")
                public String description;

                @SerializedName("imageUrl")
                public String imageUrl;

                @SerializedName("jumpUrl")
                public String jumpUrl;

                @SerializedName("hash")
                public String hash;

                @SerializedName("action")
                public String action;
            }
        }

        /**
         * Matrix矩阵类型
         */
        public static class Matrix2 {
            @SerializedName("id")
            public int matrixId;

            @SerializedName("name")
            public String name;

            @SerializedName("displayName")
            public String displayName;

            /**
             * Boxed Boolean: stays null when the key is absent, so unboxing it without a check
             * throws NullPointerException.
             */
            @SerializedName("hasMore")
            public Boolean hasMore;

            @SerializedName("list")
            public List<MatrixItem> items;


            public static class MatrixItem {
                @SerializedName("id")
                public int itemId;

                @SerializedName("style")
                public int style;

                @SerializedName("adsPosId")
                public int adsPosId;

                @SerializedName("displayName")
                public String displayName;

                @SerializedName("description")
                public String description;

                @SerializedName("imageUrl")
                public String imageUrl;

                @SerializedName("jumpUrl")
                public String jumpUrl;

                @SerializedName("hash")
                public String hash;

                @SerializedName("action")
                public String action;
            }
        }
        /**
         * TextChain文字链类型
         */
        public static class TextChain {
            @SerializedName("id")
            public int chainId;

            @SerializedName("name")
            public String name;

            @SerializedName("displayName")
            public String displayName;

            @SerializedName("list")
            public List<TextChainItem> items;


            public static class TextChainItem {
                @SerializedName("id")
                public int itemId;

                @SerializedName("style")
                public int style;

                @SerializedName("adsPosId")
                public int adsPosId;

                @SerializedName("displayName")
                public String displayName;

                @SerializedName("description")
                public String description;

                @SerializedName("imageUrl")
                public String imageUrl;

                @SerializedName("jumpUrl")
                public String jumpUrl;

                @SerializedName("hash")
                public String hash;

                @SerializedName("action")
                public String action;
            }
        }
    }
}
