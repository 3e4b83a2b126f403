// Stand-in for the Baidu pass SDK's ReqPriority.
package com.baidu.passbqt.http;

public class ReqPriority {
}
