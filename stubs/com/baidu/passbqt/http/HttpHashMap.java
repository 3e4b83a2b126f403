// Stand-in for the Baidu pass SDK's HttpHashMap.
package com.baidu.passbqt.http;

public class HttpHashMap {
}
