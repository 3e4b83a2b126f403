// Stand-in for the vivo ad SDK's b.
package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

public interface b {
    int a();

    void a(String text, HashMap<String, String> hashMap);
}
