// Stand-in for the Baidu pass SDK's HttpErrorException.
package com.baidu.passbqt.http;

public class HttpErrorException extends Exception {
    public int a;
}
