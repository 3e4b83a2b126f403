package com.evveza.ad.base.v2.response.template;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;

/**
 * 信息流模板广告互动监听，和渲染广告不同
 */
public interface YYTemplateInteractionListener extends YYInteractionListener {



}
