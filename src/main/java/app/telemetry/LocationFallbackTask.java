package app.telemetry;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Builds an app/location event filled with placeholder values. It is submitted whether or not
 * building it fails.
 */
public class LocationFallbackTask implements Runnable {
    public final Context context;

    public LocationFallbackTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        LocationEvent locationEvent = new LocationEvent(System.currentTimeMillis());
        Context storedEvents = this.context;
        try {
            CachedResponse configEntry = DeviceInfoHelper.getStoredEvents("app/location");
            EventConfig eventConfig = new EventConfig(configEntry);
            ArrayList arrayList = eventConfig.fields;
            // Only an expired entry suppresses the event. A null entry still produces one, and in
            // that case every placeholder field is written.
            if (configEntry != null && configEntry.isExpired()) {
                return;
            }
            // Placeholder values for every field the event config does not list.
            boolean contains = arrayList.contains("longitude");
            JSONObject data = locationEvent.data;
            if (!contains) {
                data.put("longitude", "-99");
            }
            if (!arrayList.contains("latitude")) {
                data.put("latitude", "-99");
            }
            if (!arrayList.contains("additionalInfo")) {
                data.put("additionalInfo", "NO_PERMISSION");
            }
            if (!arrayList.contains("isMocked")) {
                data.put("isMocked", "N/A");
            }
            // General properties are added after the placeholders, so the placeholders fill only
            // the fields that the config does not list.
            locationEvent.addGeneralProperties(eventConfig, storedEvents);
        } catch (Throwable th) {
            Tracker iTracker = Tracker.instance;
            iTracker.trackEvent("Failed generating event app/location's no permission event", th.toString());
        }
        // This is also reached after the catch, so a partly filled event is still submitted.
        Tracker iTracker2 = Tracker.instance;
        iTracker2.submitEvent(locationEvent);
    }
}
