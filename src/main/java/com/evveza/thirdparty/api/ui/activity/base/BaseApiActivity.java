package com.evveza.thirdparty.api.ui.activity.base;

public class BaseApiActivity {
}
