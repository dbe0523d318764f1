/*
 * Event of type "app/sensors" holding a JSON data object and a timestamp. getData hands out a
 * copy, so callers such as toJsonWithoutSensors can remove the "sensors" key without changing the
 * stored data.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsEvent implements SdkEvent {

	public final JSONObject data;
	public final long timestamp;

	public SensorsEvent(long timestamp) {
		this(timestamp, new JSONObject());
	}

	@Override
	public final String getType() {
		return "app/sensors";
	}

	@Override
	public final long getTime() {
		return timestamp;
	}

	@Override
	public final JSONObject getData() {
		JSONObject dataObject;
		try {
			// Reparsing the string form gives a deep copy. A parse failure is reported through the
			// tracker and yields null.
			dataObject = new JSONObject(data.toString());
		} catch (JSONException e) {
			Tracker.instance.trackEvent("Failed converting to JSON event " + "app/sensors", e.toString());
			dataObject = null;
		}
		return dataObject;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "app/sensors");
			jsonObject.put("data", getData());
		} catch (JSONException e) {
			SensorsEvent.class.toString();
		}
		return jsonObject;
	}

	@Override
	public final JSONObject toJsonWithoutSensors() {
		JSONObject dataLessSensors = getData();
		dataLessSensors.remove("sensors");
		return dataLessSensors;
	}

	public SensorsEvent(long timestamp, JSONObject data) {
		this.timestamp = timestamp;
		this.data = data;
	}
}
