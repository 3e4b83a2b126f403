/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters,
 * returning an empty string on any failure.
 */
package com.bririvan.sdk.util2;

import java.security.MessageDigest;

/**
 * @ClassName: Md5Util
 * @Description: MD5加密
 */
public class Md5Util {

    public static String md5(String s) {
        // getBytes uses the platform default charset; a null input throws and, like a missing
        // algorithm, yields "".
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bytes = md.digest(s.getBytes());
            // 把数组每一字节换成16进制连成md5字符串
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading one,
                // zero-padding each byte: 0x0a gives 266, then "10a", then "0a".
                builder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return builder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

}
