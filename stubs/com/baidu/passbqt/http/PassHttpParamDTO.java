// Stand-in for the Baidu pass SDK's PassHttpParamDTO.
package com.baidu.passbqt.http;

public class PassHttpParamDTO {
    public static Object m0;
    public static Object mg;
    public static Object m2;
    public static Object mc;
    public static Object me;
    public static Object mo;
    public static Object m1;
}
