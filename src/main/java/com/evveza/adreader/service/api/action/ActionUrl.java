package com.evveza.adreader.service.api.action;

import android.content.Context;
import android.util.SparseArray;

import java.util.Map;

/**
 * The app's own backend endpoints, looked up by action id. getUrl signs the endpoint with the
 * common parameters (the same signing the ad layer uses) plus the given parameters.
 */
public class ActionUrl {

    private static final String HOST = "https://api.reader.example";

    /** 开通会员免广告 (H5 page) */
    public static final String URL_AD_VIP = "https://h5.reader.example/vip";

    private static final SparseArray<String> URLS = new SparseArray<>();

    static {
        URLS.put(27, HOST + "/api/book/detail");//书籍详情
        URLS.put(28, HOST + "/api/book/search");//搜索结果
        URLS.put(29, HOST + "/api/book/searchFiltrate");//搜索排序与筛选项
        URLS.put(30, HOST + "/api/book/chapters");//章节目录
        URLS.put(31, HOST + "/api/book/chapter");//章节内容
        URLS.put(58, HOST + "/api/user/personalInfo");//个人中心信息
        URLS.put(59, HOST + "/api/welfare/matrix");//福利矩阵
        URLS.put(62, HOST + "/api/store/channel");//频道
        URLS.put(74, HOST + "/api/classify/pageInfo");//分类
        URLS.put(76, HOST + "/api/rank/books");//排行榜书籍
        URLS.put(88, HOST + "/api/shelf/sectionInfo");//书架推荐栏目
        URLS.put(89, HOST + "/api/shelf/sectionBooks");//栏目书籍
        URLS.put(91, HOST + "/api/rank/banner");//排行榜横幅
        URLS.put(97, HOST + "/api/store/assemble");//书城组合配置
        URLS.put(99, HOST + "/api/coin/exchangeConfig");//书币兑换配置
        URLS.put(102, HOST + "/api/coin/exchange");//书币兑换
        URLS.put(125, HOST + "/api/vip/reward/first");//看视频领会员
        URLS.put(126, HOST + "/api/vip/reward/second");//看视频领会员（再次）
    }

    /**
     * @param context 上下文
     * @param id      接口id
     * @param params  加签参数，可为null
     * @return 加签后URL；未知id返回null
     */
    public static String getUrl(Context context, int id, Map<String, String> params) {
        String url = URLS.get(id);
        if (url == null) {
            return null;
        }
        return com.evveza.ad.api.ActionUrl.signUrl(context, url, params);
    }
}
