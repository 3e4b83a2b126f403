package com.evveza.thirdparty.api.partener.kdxf.appList;

public class KdxfAppList {
}
