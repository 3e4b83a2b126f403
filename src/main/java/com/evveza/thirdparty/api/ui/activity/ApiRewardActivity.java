package com.evveza.thirdparty.api.ui.activity;

public class ApiRewardActivity {
}
