/*
 * Holds per-name click counters plus a few integer settings, read and written through Gson.
 * Lookups go through getClickBean, which returns a fresh zeroed ClickBean for any name missing
 * from clickMap, so the total and count getters report 0 for unknown names.
 */
package ad.clickrule;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ClickConfig {
    @SerializedName("s") public String none = "";
    @SerializedName("t") public int time;
    @SerializedName("a") public int adCount;
    @SerializedName("c") public Map<String, ClickBean> clickMap = new HashMap<>();
    @SerializedName("x") public int maxCount;
    @SerializedName("dsp") public int someCount;

    //没有记录时返回空的计数
    public ClickBean getClickBean(String name) {
        // The fallback bean is not stored in clickMap, so changes made to it are lost unless it is
        // passed to putClickBean.
        ClickBean bean = clickMap.get(name);
        return bean != null ? bean : new ClickBean();
    }

    public int getClickTotal(String name) {
        ClickBean bean = getClickBean(name);
        // Sums the f and b counters and leaves r out; f=3 and b=2 give 5.
        return bean.f + bean.b;
    }

    public int getClickCount(String name) {
        ClickBean bean = getClickBean(name);
        return bean.f;
    }

    /**
     * Replaces any existing entry for the same name.
     */
    public void putClickBean(String name, ClickBean bean) {
        clickMap.put(name, bean);
    }

    public static class ClickBean {
        @SerializedName("f") public int f;
        @SerializedName("b") public int b;
        @SerializedName("r") public int r;
    }
}
