/*
 * Event of type "app/track" carrying a cart action and optional info, given either as a string or
 * as a JSON object. getData builds the payload using a cached per-type config: any keys it lists
 * are left out, and an expired cached response yields an empty payload. toWrappedJson wraps that
 * payload together with its type.
 */
package app.telemetry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.CartAction;

public class TrackEvent implements SdkEvent {

	public final long timestamp;
	public final CartAction trackType;
	public final String trackInfo;

	public final JSONObject trackInfoObject;

	public TrackEvent(long timestamp, CartAction trackType, String trackInfo) {
		trackInfoObject = null;
		this.timestamp = timestamp;
		this.trackType = trackType;
		this.trackInfo = trackInfo;
	}

	public TrackEvent(long timestamp, CartAction action, JSONObject trackInfo) {
		this.trackInfo = null;
		this.timestamp = timestamp;
		trackType = action;
		trackInfoObject = trackInfo;
	}

	public TrackEvent(long timestamp, CartAction action) {
		trackInfo = null;
		trackInfoObject = null;
		this.timestamp = timestamp;
		trackType = action;
	}

	@Override
	public final String getType() {
		return "app/track";
	}

	@Override
	public final long getTimestamp() {
		return timestamp;
	}

	@Override
	public final JSONObject getData() {
		JSONObject result = new JSONObject();
		ArrayList keys;
		try {
			CachedResponse cachedResponse = DeviceInfoHelper.getCachedResponse("app/track");
			keys = (new EventConfig(cachedResponse)).keys;
			if (cachedResponse != null && cachedResponse.isExpired()) {
				return result;
			}
			// listed keys are excluded from the payload
			boolean contains = keys.contains("trackInfo");
			if (!contains) {
				String s = trackInfo;
				JSONObject jsonObject = trackInfoObject;
				// Each constructor sets at most one of the two info fields; when neither is set,
				// no trackInfo key is written.
				if (jsonObject == null || s != null) {
					if (jsonObject == null && s != null) {
						result.put("trackInfo", s);
					}
				} else {
					result.put("trackInfo", jsonObject);
				}
			}
		} catch (Throwable e) {
			// A failure before the keys list is ready returns what was built so far, so trackType
			// is never added without a usable keys list.
			return result;
		}
		try {
			boolean contains1 = keys.contains("trackType");
			CartAction trackType = this.trackType;
			if (!contains1) {
				result.put("trackType", trackType);
			}
			if (!keys.contains("unique_ids")) {
				// Only ACCOUNT_ID_ADDED events carry the list from AccountIds.getAllIds, under the
				// key unique_ids.
				boolean isWantedToFind = trackType == CartAction.ACCOUNT_ID_ADDED;
				if (isWantedToFind) {
					result.put("unique_ids", AccountIds.getAllIds());
				}
			}
		} catch (Throwable e) {
			// ignored
		}
		return result;
	}

	@Override
	public final JSONObject toWrappedJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "app/track");
			jsonObject.put("data", getData());
		} catch (JSONException e) {
			TrackEvent.class.toString();
		}
		return jsonObject;
	}
}
