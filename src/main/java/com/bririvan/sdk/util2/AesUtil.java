/*
 * Encrypts text with AES in ECB mode with PKCS7 padding, keyed by the UTF-8 bytes of the static
 * AES_KEY. It then Base64-encodes the result without line breaks and URL-encodes it for use in
 * URLs; every failure is logged and yields an empty string.
 */
package com.bririvan.sdk.util2;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 */
public class AesUtil {
    public static String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * AES加密
     * @param pData 待处理数据
     * @return URL编码后的base64字符串，失败返回空字符串
     */
    public static String encrypt(String pData) {
        try {
            byte[] raw = AES_KEY.getBytes("UTF-8"); // 注意：密钥长度必须是16，24或32字节
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            // 获取AES加密器，注意：解密也要使用相同参数的Cipher.getInstance调用
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

            // Mode改为Cipher.ENCRYPT_MODE表示加密
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            // 对目标数据进行加密，返回字节数组
            byte[] encrypted = cipher.doFinal(pData.getBytes("UTF-8"));

            // 将字节数组转换为Base64字符串，Base64.NO_WRAP可以防止换行符的出现
            String base64Encrypted = Base64.encodeToString(encrypted, Base64.NO_WRAP);

            // URL编码Base64
            return URLEncoder.encode(base64Encrypted, "UTF-8");
        } catch (Throwable e) {
            // Catching Throwable covers a null pData, a key whose byte length AES rejects, and an
            // unsupported transformation; all of them return "".
            Logger.logError("AES加密->Exception : " + e);
        }
        return "";
    }
}
