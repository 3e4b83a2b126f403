package com.evveza.thirdparty.api.model;

public class ApiAppInfo {
}
