/*
 * Parameter map seeded with CommonParams.build() at construction, whose m9 override ignores the
 * value passed to it.
 */
package app.http.request;

import com.baidu.passbqt.http.HttpHashMap;

public class RequestParams extends HttpHashMap {

    public RequestParams() {
        ma(CommonParams.build());
    }

    @Override // com.baidu.passbqt.http.HttpHashMap
    public void m9(String value) {
    }
}
