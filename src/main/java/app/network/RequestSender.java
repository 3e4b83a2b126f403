/*
 * Sends one HTTP request and returns the raw response bytes, or throws RangersHttpException.
 */
package app.network;

import com.bytedance.applog.network.RangersHttpException;

import java.util.Map;

import org.json.JSONObject;

public interface RequestSender {
   /**
    * Paired aliases: two names equal 0, two equal 1.
    */
   byte CODE_NONE = 0,
   CODE_DEFAULT = 0,
   CODE_PLAIN = 1,
   CODE_ALT = 1;
   byte[] send(final byte method, final String url, final JSONObject body, final Map<String,String> headers, final byte contentType, final boolean encrypt, final int timeout) throws RangersHttpException;
}
