package com.evveza.thirdparty.api.partener.pdd.request;

public class PDDApiRequest {
}
