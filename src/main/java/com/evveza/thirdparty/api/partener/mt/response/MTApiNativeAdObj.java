package com.evveza.thirdparty.api.partener.mt.response;

public class MTApiNativeAdObj {
}
