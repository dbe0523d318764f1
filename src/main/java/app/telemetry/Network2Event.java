package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class Network2Event implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public Network2Event() {
        this(System.currentTimeMillis());
    }

    @Override
    public final String getType() {
        return "app/network2";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns a deep copy made by re-parsing the serialized payload, so callers can edit it
     * without changing this event. Returns null if re-parsing fails.
     */
    @Override
    public final JSONObject getData() {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(this.data.toString());
        } catch (JSONException e) {
            Tracker iTracker = Tracker.instance;
            iTracker.trackEvent("Failed converting to JSON event " + "app/network2", e.toString());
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
            Network2Event.class.toString();
        }
        return jSONObject;
    }

    /**
     * Works on a copy. It removes detailed Wi-Fi fields, the DHCP lease duration and traffic
     * stats. If there is no "wifi" object, only "trafficStats" is removed.
     */
    public final JSONObject getFilteredData() {
        JSONObject data = getData();
        JSONObject optJSONObject = data.optJSONObject("wifi");
        if (optJSONObject != null) {
            optJSONObject.remove("freq");
            optJSONObject.remove("linkSpeed");
            optJSONObject.remove("signalLevel");
            optJSONObject.remove("scanResults");
            optJSONObject.remove("confNets");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("dhcp");
            if (optJSONObject2 != null) {
                optJSONObject2.remove("leaseDur");
            }
        }
        data.remove("trafficStats");
        return data;
    }

    public Network2Event(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public Network2Event(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
