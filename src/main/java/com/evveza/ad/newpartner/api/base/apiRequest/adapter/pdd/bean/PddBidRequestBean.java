package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * “曝光命令”消息体
 */
public class PddBidRequestBean {

    /**
     * 渠道
     */
    public String adx_id = "mrk_union_yyxs";

    /**
     * 广告请求id
     */
    private String request_id = DeviceUtils.getUniqueDeviceId().concat("_").concat(UUID.randomUUID().toString().replace("-", ""));

    /**
     * 底价转换类型
     */
    public int at = 2;

    /**
     * 请求曝光位列表
     */
    public List<ImpBean> imp = new ArrayList<>();

    /**
     * 设备基础信息
     */
    public PddDeviceBean device = new PddDeviceBean();

    /**
     * APP对象说明 参照App对象说明
     */
    public AppBean app = new AppBean();
}
