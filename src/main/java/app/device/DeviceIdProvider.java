/*
 * Writes a device identifier into a caller-supplied JSON object, using the Android context.
 */
package app.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public interface DeviceIdProvider {
   void getIdAndSetIntoJson(final JSONObject json, final Context context) throws JSONException;
}
