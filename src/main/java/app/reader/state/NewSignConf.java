/*
 * Lazily loaded store record that maps a user id string to that user's SignInfo; UserSignHelper
 * reads and writes it.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import java.util.Map;

@Table(name = "NewSignConf", lazy = true)
public interface NewSignConf {

    @GetKey(name = "userSign")
    Map<String, SignInfo> getUserSign();

    @MethodKey(name = "userSign")
    void setUserSign(Map<String, SignInfo> userSign);


    /**
     * Both fields default to empty strings, so a fresh SignInfo never holds null.
     */
    class SignInfo {
        public String sign = "";
        public String date = "";
    }
}
