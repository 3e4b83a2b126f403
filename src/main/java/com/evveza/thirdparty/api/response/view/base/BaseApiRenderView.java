package com.evveza.thirdparty.api.response.view.base;

public class BaseApiRenderView {
}
