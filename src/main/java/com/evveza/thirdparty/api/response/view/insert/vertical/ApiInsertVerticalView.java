package com.evveza.thirdparty.api.response.view.insert.vertical;

public class ApiInsertVerticalView {
}
