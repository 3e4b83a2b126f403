/*
 * Models a sign-in response parsed with Gson, where @SerializedName ties each field to its JSON
 * name. The outer class exposes getters only, while the nested prize class adds setStatus. A
 * SignInInfo holds a today and a tomorrow SignPrize, and SignConf stores a whole instance under
 * continueReadAge.
 */
package ma.my.ma.model;

import com.google.gson.annotations.SerializedName;

public class SignInInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("sevenSignInId")
    private int sevenSignInId;
    @SerializedName("isAutoClose")
    private int isAutoClose;
    @SerializedName("showSevenSignIn")
    private int showSevenSignIn;
    @SerializedName("stayTime")
    //7日签到停留时间
    private int stayTime;
    @SerializedName("todayPrize")
    //7日签到-今天的签到信息
    private SignPrize todayPrize;
    @SerializedName("tomorrowPrize")
    //7日签到-明天的签到信息
    private SignPrize tomorrowPrize;
    @SerializedName("vipEndTime")
    //vip过期时间
    private String vipEndTime;

    public int getId() {
        return id;
    }

    public int getSevenSignInId() {
        return sevenSignInId;
    }

    public int getIsAutoClose() {
        return isAutoClose;
    }

    public int getShowSevenSignIn() {
        return showSevenSignIn;
    }

    public int getStayTime() {
        return stayTime;
    }

    public SignPrize getTodayPrize() {
        return todayPrize;
    }

    public SignPrize getTomorrowPrize() {
        return tomorrowPrize;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    /**
     * Static nested class that fills the todayPrize and tomorrowPrize fields; setStatus is its one
     * setter, so status can be changed after parsing.
     */
    public static class SignPrize {
        @SerializedName("id")
        private int id;
        @SerializedName("amount")
        private int amount;
        @SerializedName("coins")
        private int coins;
        @SerializedName("type")
        private int type;
        @SerializedName("unit")
        //1-天，2-分，3-小时
        private int unit;
        @SerializedName("awardDoubleWay")
        private int awardDoubleWay;
        @SerializedName("signWay")
        private int signWay;
        @SerializedName("status")
        private int status;


        public int getAmount() {
            return amount;
        }

        public int getCoins() {
            return coins;
        }

        public int getAwardDoubleWay() {
            return awardDoubleWay;
        }

        public int getId() {
            return id;
        }

        public int getSignWay() {
            return signWay;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUnit() {
            return unit;
        }


        /**
         * Maps unit to a display word using the codes in the field comment; for example unit 2
         * returns 分钟, while 0 or any code above 3 returns an empty string.
         */
        public String getUnitName() {
            if (unit == 1) {
                return "天";
            } else if (unit == 2) {
                return "分钟";
            } else if (unit == 3) {
                return "小时";
            }
            return "";
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
