/*
 * Event of type app/display holding a timestamp and JSON data, serialised as a wrapper with type
 * and data keys.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayEvent implements SdkEvent {

    public final long timestamp;
    public final JSONObject data;

    public DisplayEvent(long time) {
        this(time, new JSONObject());
    }

    public DisplayEvent(long time, JSONObject obj) {
        this.timestamp = time;
        this.data = obj;
    }

    @Override
    public final String getType() {
        return "app/display";
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final JSONObject getData() {
        JSONObject json = null;
        try {
            // Round-tripping through text returns a copy, so callers who mutate the result leave
            // the stored data unchanged, and on failure null is returned after reporting through
            // Tracker.
            json = new JSONObject(data.toString());
        } catch (JSONException e) {
            Tracker.instance.trackEvent("Failed converting to JSON event " + getType(), e.toString());
        }
        return json;
    }

    @Override
    public final JSONObject toWrappedJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            // When getData returned null, org.json's put removes the key, so the wrapper then
            // holds only type.
            json.put("data", getData());
        } catch (JSONException e) {
            DisplayEvent.class.toString();
        }
        return json;
    }

    public final JSONObject toJson() {
        return toWrappedJson();
    }
}
