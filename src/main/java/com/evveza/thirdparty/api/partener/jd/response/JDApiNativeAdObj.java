package com.evveza.thirdparty.api.partener.jd.response;

public class JDApiNativeAdObj {
}
