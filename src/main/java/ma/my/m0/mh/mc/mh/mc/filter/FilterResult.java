/*
 * Callers return !userConfig whenever filter is set, so (true, true) lets the ad through and
 * (true, false) blocks it.
 */
package ma.my.m0.mh.mc.mh.mc.filter;

/**
 * 过滤结果封装类
 */
public class FilterResult {
    /**
     * 是否被过滤
     */
    public boolean filter;

    /**
     * 是否是用户配置导致的过滤，如果是用户配置导致的过滤，那么不会记录广告请求次数
     */
    public boolean userConfig;

    public FilterResult(boolean filter, boolean userConfig) {
        this.filter = filter;
        this.userConfig = userConfig;
    }
}
