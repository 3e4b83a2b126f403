/*
 * Click statistics serialized with Gson under one-letter JSON keys, holding overall counters plus
 * a map from cp name to that cp's banner, full-screen and rect click counts. getClickBeanOfCp
 * reads a cp's counts, and setClickDataOfCp writes a ClickBean back into the map.
 */
package com.evveza.ad.model.click;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ClickInfoBean {

    @SerializedName("s")
    public String simpleDate = "";
    @SerializedName("a")
    public int autoClickTime;
    @SerializedName("x")
    public int rectClickTime;
    @SerializedName("t")
    public int totalCount;
    @SerializedName("c")
    public Map<String,ClickBean> clickMap = new HashMap<>();

    public ClickInfoBean() {
    }

    /**
     * 所有的接口点击次数统计
     *
     */
    public static class ClickBean {

        //横幅
        @SerializedName("b")
        public int bannerCount;
        //全屏
        @SerializedName("f")
        public int fullCount;
        //规则
        @SerializedName("r")
        public int rectCount;

    }

    /**
     * 获取制定接口的点击数据
     *
     * @param cp
     * @return
     */
    public ClickBean getClickBeanOfCp(String cp) {
        // An unknown cp gets a fresh zeroed ClickBean that is not put in the map, so any change to
        // it is lost unless it is saved with setClickDataOfCp.
        ClickBean clickBean = clickMap.get(cp);
        if (clickBean == null) {
            clickBean = new ClickBean();
        }

        return clickBean;
    }

    /**
     * 获取当前接口总的点击次数
     *
     * @param cp
     * @return
     */
    public int getTotalCountOfCp(String cp){
        ClickBean clickBeanOfCp = getClickBeanOfCp(cp);
        // Sums the banner and full-screen counts only, so 3 banner, 2 full and 5 rect clicks give
        // 5.
        return clickBeanOfCp.bannerCount + clickBeanOfCp.fullCount;
    }

    public void setClickDataOfCp(String cp,ClickBean clickBean){
        clickMap.put(cp,clickBean);
    }

}
