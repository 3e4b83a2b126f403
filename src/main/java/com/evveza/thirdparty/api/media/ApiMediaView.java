package com.evveza.thirdparty.api.media;

public class ApiMediaView {
}
