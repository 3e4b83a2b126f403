/*
 * Produces an EventPolicy for an event from a type code, name, parameters and basic data, and
 * reports its policy type.
 */
package app.event;

import androidx.annotation.NonNull;

import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;

import org.json.JSONObject;

public interface EventPolicyFactory {
   EventPolicy createPolicy(final int type, @NonNull final String event, @NonNull final JSONObject params, @NonNull final EventBasicData data);

   int getPolicyType();
}
