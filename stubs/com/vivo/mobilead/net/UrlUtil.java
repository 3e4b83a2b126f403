// Stand-in for the vivo ad SDK's UrlUtil.
package com.vivo.mobilead.net;

import java.util.HashMap;

public class UrlUtil {
    public static String appendParams(String text, HashMap<String,String> hashMap) {
        return null;
    }
}
