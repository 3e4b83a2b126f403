/*
 * Gson-mapped user statistics: daily and total message strings, a daily reading figure and a
 * nested user profile with account balances. Its keys match PersonalInfoResponse.UserSummary, but
 * here nickName and image keep their key spelling as field names, and there is no loginType or
 * displayName.
 */
package app.user.personalinfo.bean;

import com.google.gson.annotations.SerializedName;

public class UserStats {

    @SerializedName("User")
    public UserProfile user;
    @SerializedName("dailyMsg")
    public String dailyMsg;
    @SerializedName("totalMsg")
    public String totalMsg;
    @SerializedName("dailyReadage")
    public int dailyReadage;

    public static class UserProfile {

        /**
         * The server's "id" goes into rowId, apart from the string userId.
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
        public String wechatImage;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("image")
        public String image;
        @SerializedName("status")
        public int status;
        @SerializedName("sex")
        public int sex;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("isBind")
        public int isBind;
        @SerializedName("acctInfo")
        public AccountInfo acctInfo;

        /**
         * amount and coins are plain ints, so they read 0 when Gson finds no key for them.
         */
        public static class AccountInfo {

            @SerializedName("amount")
            public int amount;
            @SerializedName("coins")
            public int coins;
        }
    }
}
