/*
 * Prepares settlement prices for a bid. encryptPrice turns an integer price into an AES/ECB
 * ciphertext written as lowercase hex, and calcSecondPrice computes the price charged from the
 * real winning price, the runner-up price and a discount. calcSecondPrice takes its blending ratio
 * from the "qhapi" percent in AdConfigStore through getQhapiRatio, and checks the debug flag on
 * AdSdk.adConfig. The methods are static and keep no state of their own.
 */
package app.ad.price.crypto;

import com.evveza.common.YYLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ads.sdk.AdSdk;
import app.ad.mediation.sdk.config.AdConfigStore;

public class AdxPriceUtils {

    public static final String TAG = "CommonAdxPriceUtils";
    //加密KEY
    public static final String ENCRYPT_KEY = "YOUR_SECRET_KEY_";

    /**
     * 价格加密
     */
    public static String encryptPrice(int priceFen, String key) {
        String keyDesc = "encrypt price: " + priceFen + " secretKey：" + key;
        // Returns null instead of throwing when the key is missing, when it is not exactly 16
        // characters, or when the cipher fails. The decimal text of the price, such as "1250", is
        // what gets encrypted.
        if (key == null) {
            YYLog.logD(TAG, "加密key为空 price: " + priceFen);
            return null;
        }
        if (key.length() != 16) {
            YYLog.logD(TAG, "Key长度不是16位 length:" + key.length());
            return null;
        }
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(String.valueOf(priceFen).getBytes(StandardCharsets.UTF_8));
            return toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Masks each signed byte with 0xff so that -1 becomes 255 and prints as "ff". Single-digit
     * values are padded, so 10 prints as "0a", giving two lowercase characters per byte.
     */
    private static String toHex(byte[] buf) {
        final StringBuilder hex = new StringBuilder();
        String vh;

        for (int i = 0; i < buf.length; ++i) {
            vh = Integer.toHexString(0xff & buf[i]);
            if (vh.length() == 1) {
                vh = "0" + vh;
            }
            hex.append(vh);
        }
        return hex.toString();
    }

    // 读取 qhapi 的百分比，未配置（为0）时按 1 处理
    private static float getQhapiRatio(){
        float ratio=AdConfigStore.getCpPercent("qhapi");
        if(ratio==0){
            ratio=1;
        }else {
            ratio=ratio;
        }
        return ratio;
    };

    //第二价格算法 二价=(csjCpmDl + qhapiCof*(windDlPrice - csjCpmDl)) / discount，且不超过 csjCpmDl 的 6 倍
    //没有第二价格时为 windDlPrice/discount，windDlPrice 超过 1000 时按 1000 计算
    public static int calcSecondPrice(int windDlPrice , int msCpmDl, int csjCpmDl, float discount) {
        //windDlPrice：启航真实价格
        //msCpmDl：启航报价
        //csjCpmDl：排名第二的价格
        //discount：竞价折扣

        int secondPriceResult = 0;
        // With no runner-up price, the result is windDlPrice divided by the discount, with
        // windDlPrice capped at 1000: 1200 at a discount of 0.8 settles as 1250.
        if (csjCpmDl <= 0) {
            secondPriceResult = (int) (windDlPrice / discount);
            if (windDlPrice > 1000) {
                secondPriceResult = (int) (1000 / discount);
            }
            if(AdSdk.adConfig.debug){
                String msg = "开始启航二价处理 " + "启航报价：" + msCpmDl + " 启航真实价格: " + windDlPrice
                        + " 排名第二价格: " + csjCpmDl + " windPercent：" + discount + " 排名第二的价格：" + csjCpmDl +" 结算价格：" + secondPriceResult;
            }
        } else {
            float cof = getQhapiRatio();
            // Example: runner-up 100, real price 200, ratio 0.5 and discount 0.75 give 150, then
            // 200 after the discount, which stays under the cap of 600.
            float secondPrice = csjCpmDl + cof * (windDlPrice - csjCpmDl);
            secondPrice = secondPrice / discount;
            if (secondPrice / csjCpmDl > 6) {
                secondPrice = 6 * csjCpmDl;
            }
            // The cast truncates toward zero, so 199.9 settles as 199.
            secondPriceResult = (int) secondPrice;
            if(AdSdk.adConfig.debug){
                String msg = "开始启航二价处理 " + "启航报价：" + msCpmDl + " 启航真实价格: " + windDlPrice
                        + " 排名第二价格: " + csjCpmDl +" 百分比："+ cof + " windPercent：" + discount + " 排名第二的价格：" + csjCpmDl +" 结算价格：" + secondPriceResult;
            }
        }
        return secondPriceResult;
    }
}
