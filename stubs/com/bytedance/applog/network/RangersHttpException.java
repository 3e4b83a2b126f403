// Stand-in for the ByteDance AppLog SDK's RangersHttpException.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
}
