package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFilesEvent implements SdkEvent {
    public final JSONObject payload;
    public final long timestamp;

    public AppFilesEvent(long timestamp, JSONObject payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public AppFilesEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    @Override
    public final String getEventType() {
        return "app/files";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "app/files");
            // If getPayload returns null, org.json's put removes the data key instead of storing
            // null.
            envelope.put("data", getPayload());
        } catch (JSONException e) {
            AppFilesEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public final JSONObject toJsonObject() {
        return toJson();
    }

    @Override
    public final JSONObject getPayload() {
        try {
            // Reparsing returns a fresh copy on each call, so callers can change it without
            // touching the stored payload. If reparsing fails, the failure is reported and null is
            // returned.
            return new JSONObject(this.payload.toString());
        } catch (JSONException e) {
            Tracker.instance.trackEvent("Failed converting to JSON event app/files", e.toString());
            return null;
        }
    }
}
