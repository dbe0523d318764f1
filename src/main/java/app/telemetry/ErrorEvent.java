package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/** An "error" event: the client's own error message and its type, sent to the error endpoint. */
public class ErrorEvent implements SdkEvent {
    public final long timestamp;
    public final String message;
    public final String errorType;

    public ErrorEvent(long timestamp, String message, String errorType) {
        this.timestamp = timestamp;
        this.message = message;
        this.errorType = errorType;
    }

    @Override
    public JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            data.put("message", message);
            data.put("errorType", errorType == null ? JSONObject.NULL : errorType);
        } catch (JSONException ignored) {
        }
        return data;
    }

    @Override
    public String getType() {
        return "error";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject toWrappedJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            json.put("data", getData());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
