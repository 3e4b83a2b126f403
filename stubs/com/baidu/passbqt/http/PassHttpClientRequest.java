// Stand-in for the Baidu pass SDK's PassHttpClientRequest.
package com.baidu.passbqt.http;

public class PassHttpClientRequest {
}
