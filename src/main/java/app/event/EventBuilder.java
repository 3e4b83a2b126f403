/*
 * Fluent builder that collects an event name, tag and JSON parameters, then turns them into a
 * CustomEvent bound to the engine's app id. Call the setters and putParam first; track then builds
 * the event and hands it to the engine through receive.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.CustomEvent;
import app.engine.TrackEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
   public final TrackEngine context;
   public String eventName;
   public JSONObject params;
   public String tag;

   public CustomEvent build() {
      // Params are serialized to a string here, so later putParam calls don't change an already
      // built event; with no params, null is passed.
      final CustomEvent data = new CustomEvent(context.appId, eventName, false, (params != null ? params.toString() : null), 0);
      data.tag = (tag);
      context.logger.log(4,"EventBuilder build: {}", data);
      return data;
   }

   public void track() {
      final CustomEvent data = build();
      context.logger.log(4, "EventBuilder track: "+ eventName);
      context.receive(data);
   }


   public EventBuilder(@NonNull final TrackEngine engineContext) {
      this.context = engineContext;
   }

   public EventBuilder putParam(@NonNull final String key, @Nullable final Object value) {
      if (params == null) {
         params = new JSONObject();
      }
      try {
         params.put(key, value);
      } catch (final JSONException e) {
         e.printStackTrace();
      }
      return this;
   }

   public EventBuilder setTag(@Nullable final String tag) {
      this.tag = tag;
      return this;
   }

   public EventBuilder setEventName(@NonNull final String event) {
      this.eventName = event;
      return this;
   }
}
