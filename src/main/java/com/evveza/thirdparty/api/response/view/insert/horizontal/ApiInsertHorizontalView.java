package com.evveza.thirdparty.api.response.view.insert.horizontal;

public class ApiInsertHorizontalView {
}
