/*
 * Holds an "app/location" event as a timestamp plus a mutable JSON object. addGeneralProperties
 * fills that object with location-setting fields that the config does not exclude, and reports any
 * failure through Tracker. getData returns a fresh copy of the object, and toWrappedJson pairs
 * that copy with the type.
 */
package app.telemetry;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public LocationEvent(long paramLong) {
        this(paramLong, new JSONObject());
    }

    public LocationEvent(long paramLong, JSONObject paramJSONObject) {

        this.timestamp = paramLong;
        this.data = paramJSONObject;
    }

    @Override
    public final String getType() {
        return "app/location";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject getData() {
        JSONObject localJSONObject;
        try {
            // Copies the data by serialising and re-parsing it, so callers cannot change this
            // event's own object. If the copy fails, the failure is reported and null is returned.
            localJSONObject = new JSONObject(this.data.toString());
        } catch (JSONException e) {
            Tracker.instance.trackEvent("Failed converting to JSON event app/location", e.toString());
            localJSONObject = null;
        }
        return localJSONObject;
    }

    /**
     * Uses exclusion, not opt-in: each field is written unless the config lists it in
     * excludedFields. A throw stops the remaining fields, and the failure is reported.
     */
    public final void addGeneralProperties(EventConfig paramEventConfig, Context paramContext)
    {
        try {
            if (!paramEventConfig.excludedFields.contains("mockLocationAppsCount")) {
                this.data.put("mockLocationAppsCount", Integer.toString(DeviceInfoHelper.getMockLocationAppsCount(paramContext)));
            }
            if (!paramEventConfig.excludedFields.contains("locationAccuracy"))
            {
                // The -1 sentinel survives only when the location_mode setting is missing, because
                // getInt throws SettingNotFoundException in that case.
                int i = -1;
                try
                {
                    i = Settings.Secure.getInt(paramContext.getContentResolver(), "location_mode");
                }
                catch (Settings.SettingNotFoundException localSettingNotFoundException) {}
                String str = "LOCATION_MODE_FAILED";
                // The values 0 to 3 map to Settings.Secure LOCATION_MODE_OFF, SENSORS_ONLY,
                // BATTERY_SAVING and HIGH_ACCURACY; any other value keeps "LOCATION_MODE_FAILED".
                if (i != -1)
                {
                    if (i == 0) {
                        str = "LOCATION_MODE_OFF";
                    } else if (i == 1) {
                        str = "LOCATION_MODE_SENSORS_ONLY";
                    } else if (i == 2) {
                        str = "LOCATION_MODE_BATTERY_SAVING";
                    } else if (i == 3) {
                        str = "LOCATION_MODE_HIGH_ACCURACY";
                    }
                }
                this.data.put("locationAccuracy", str);
            }
            if (!paramEventConfig.excludedFields.contains("isMockedLocationAllowed")) {
                this.data.put("isMockedLocationAllowed", "N/A");
            }
        }

        catch (Throwable t) {
            Tracker.instance.trackEvent("Failed generating event app/location's general properties", t.toString());
        }
    }

    @Override
    public final JSONObject toWrappedJson() {
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("type", getType());
            // When getData returns null, org.json drops the key, and the wrapper carries only
            // "type".
            localJSONObject1.put("data", getData());
        } catch (JSONException localJSONException) {
            LocationEvent.class.toString();
        }

        return localJSONObject1;
    }
}
