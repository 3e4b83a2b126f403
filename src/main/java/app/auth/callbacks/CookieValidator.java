package app.auth.callbacks;

import com.baidu.oauth.sdkbqt.auth.i;

// Answers "1" when the first argument is a known key, "0" otherwise
public class CookieValidator extends i.m0_2 {
    public final i authenticator;

    /**
     * authenticator.super() supplies the enclosing instance that the inner class i.m0_2 requires.
     */
    public CookieValidator(i authenticator) {
        authenticator.super();
        this.authenticator = authenticator;
    }

    @Override // com.baidu.oauth.sdkbqt.auth.i.m0_2
    public String m0(i.ma_2 request) {
        // Only the first argument is checked. Any further ones are ignored.
        String key = (String) request.m8().get(0);
        return i.m(this.authenticator).containsKey(key) ? "1" : "0";
    }
}
