package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public NetworkEvent() {
        this(System.currentTimeMillis());
    }

    @Override
    public final String getType() {
        return "app/network";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Deep copy made by re-parsing the serialized payload. Returns null if parsing fails.
     */
    @Override
    public final JSONObject getData() {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(this.data.toString());
        } catch (JSONException e) {
            Tracker iTracker = Tracker.instance;
            iTracker.trackEvent("Failed converting to JSON event " + "app/network", e.toString());
        }
        return jSONObject;
    }

    @Override
    public final JSONObject toWrappedJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", getType());
            // If getData returned null, put removes the key, so the wrapped JSON then has no
            // "data" field.
            jSONObject.put("data", getData());
        } catch (JSONException e) {
            NetworkEvent.class.toString();
        }
        return jSONObject;
    }

    /**
     * Nothing is filtered for this type. The full copy is returned.
     */
    public final JSONObject getFilteredData() {
        return getData();
    }

    public NetworkEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public NetworkEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
