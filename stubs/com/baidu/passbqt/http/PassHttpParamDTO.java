// Stand-in for the Baidu pass SDK's PassHttpParamDTO.
package com.baidu.passbqt.http;

public class PassHttpParamDTO {
    public Object m0;
    public Object mg;
    public Object m2;
    public Object mc;
    public Object me;
    public Object mo;
    public Object m1;
}
