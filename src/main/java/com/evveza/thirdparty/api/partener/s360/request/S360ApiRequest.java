package com.evveza.thirdparty.api.partener.s360.request;

public class S360ApiRequest {
}
