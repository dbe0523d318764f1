package app.telemetry;

import org.json.JSONObject;

/**
 * Common shape of a telemetry event: type, timestamp, JSON payload, and a wrapped form holding
 * type and data.
 */
public interface SdkEvent {
    JSONObject getData();

    String getType();

    long getTimestamp();

    JSONObject toWrappedJson();
}
