/*
 * Callback whose m0 ignores the request, calls mr on the authenticator given to the constructor
 * and returns null as its result.
 */
package app.auth.callbacks;

import com.baidu.oauth.sdkbqt.auth.i;

public class TokenRefreshHandler extends i.m0_2 {
    public final i authenticator;

    public TokenRefreshHandler(i authenticator) {
        authenticator.super();
        this.authenticator = authenticator;
    }

    @Override // com.baidu.oauth.sdkbqt.auth.i.m0_2
    public String m0(i.ma_2 request) {
        this.authenticator.mr();
        return null;
    }
}
