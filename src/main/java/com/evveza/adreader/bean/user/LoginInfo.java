package com.evveza.adreader.bean.user;

/**
 * Login answer of the server.
 */
public class LoginInfo {
    public String token;
}
