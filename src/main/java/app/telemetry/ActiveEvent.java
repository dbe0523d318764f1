package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public ActiveEvent() {
        this(System.currentTimeMillis());
    }

    @Override
    public final String getType() {
        return "app/active";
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
            iTracker.trackEvent("Failed converting to JSON event " + "app/active", e.toString());
        }
        return jSONObject;
    }

    @Override
    public final JSONObject toWrappedJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", getType());
            jSONObject.put("data", getData());
        } catch (JSONException e) {
            ActiveEvent.class.toString();
        }
        return jSONObject;
    }

    /**
     * Works on a copy. It removes device-state fields such as uptime, local time formats,
     * resolution, storage capacities, first-run status and "bat". The stored payload keeps them.
     */
    public final JSONObject getFilteredData() {
        JSONObject data = getData();
        data.remove("networkType");
        data.remove("deviceUptime");
        data.remove("deviceSleepTime");
        data.remove("deviceFirstBoot");
        data.remove("userFormatLocalTime");
        data.remove("normalizedLocalTime");
        data.remove("displayResolution");
        data.remove("availableStorageCapacity");
        data.remove("availableExtStorageCapacity");
        data.remove("availableSystemCapacity");
        data.remove("isFirstRun");
        data.remove("bat");
        return data;
    }

    public ActiveEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public ActiveEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
